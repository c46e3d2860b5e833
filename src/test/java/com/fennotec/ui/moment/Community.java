/*
 * Helpers shared by the community tests. They create server data through the app's ApiClient as
 * the signed-in user, and drive screens under Robolectric. Data calls take a TestServer.Reply and
 * block on await(). Screen helpers hand intents and results from one activity to the next, and
 * wait until lists have loaded before tests read them. list() and row() work together: list()
 * waits for a ready ListView, and row() lays it out so its child views exist.
 */
package com.fennotec.ui.moment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.model.HuoDongList;
import com.fennotec.model.Result;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/** Community test data made through the app's ApiClient as the signed-in user, and screen helpers. */
public class Community {
	/**
	 * The test server's context; the tests call TestServer.start() before using it.
	 */
	static AppContext ac() {
		return TestServer.ac();
	}

	/** A small picture file. */
	public static File png(String name) throws Exception {
		// Kept in the cache directory; calling again with the same name overwrites the file.
		File f = new File(ac().getCacheDir(), name + ".png");
		// A 40×30 bitmap filled with one colour, written as a lossless PNG.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Closed before returning so the whole file is on disk when it is uploaded.
		out.close();
		return f;
	}

	/** Publishes an activity starting tomorrow as the signed-in user; returns its id. */
	public static String activity(String title) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// One day in milliseconds. The activity starts one day from now and ends two days from
		// now.
		long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
		TestServer.Reply r = new TestServer.Reply();
		ac().api.addHuoDong(r, png("poster"), f.format(new Date(now + day)), f.format(new Date(now + 2 * day)), title,
				"一起去爬白云山", "白云山南门", "穿运动鞋", "免费", ac().name, "13911112222");
		assertTrue(r.await().isOK());
		// The add call returns no id, so the id is found by title among the first 100 listed
		// activities; with duplicate titles the first match wins.
		for (HuoDongList.HuoDong h : ((HuoDongList) ac().api.getHuoDongList("1", "100")).getContent())
			if (h.getTitle().equals(title))
				return h.getActivity_id();
		// No match means the publish did not show up in the list.
		throw new AssertionError(title);
	}

	/** Runs an async ApiClient call and checks it succeeded. */
	public static Result ok(java.util.function.Consumer<TestServer.Reply> call) {
		TestServer.Reply r = new TestServer.Reply();
		// The caller starts its asynchronous call with the reply; await() then blocks until the
		// reply arrives.
		call.accept(r);
		Result res = r.await();
		assertTrue(res.isOK());
		return res;
	}

	/** A blank BaseActivity holding the fragment, as MainActivity holds its tabs. */
	public static BaseActivity host(Fragment f) {
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// commitNow adds the fragment at once, so its view exists when this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		// Waiting on a condition that is already true gives TestServer.waitFor one round; it is
		// used only for whatever that round runs.
		TestServer.waitFor(() -> true);
		return host;
	}

	/** Starts the activity the screen just started, with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Peeked first so that, if the check fails, the message shows the wrong intent.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && cls.getName().equals(intent.getComponent().getClassName()));
		// Consumed only after the check, so the next call sees the activity started after this
		// one.
		shadowOf(from).getNextStartedActivity();
		// The new screen gets the same intent it was started with, extras included.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it for one. */
	public static void back(Activity from, Activity to) {
		// The finished screen's own intent stands for the request it was started with.
		Intent started = from.getIntent();
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		// Lets any reload caused by the result run before the caller checks.
		TestServer.waitFor(() -> true);
	}

	/** The list of a screen once it is shown and ready (the load views stand in for it until then). */
	public static ListView list(View root, Predicate<ListView> ready) {
		// A one-element array, because the lambda cannot assign to a local variable.
		ListView[] lv = new ListView[1];
		// Until the load finishes the list is not in the hierarchy, or it has no adapter yet, so
		// all three conditions are checked on each round.
		TestServer.waitFor(() -> (lv[0] = root.findViewById(R.id.pullToRefreshListView)) != null
				&& lv[0].getAdapter() != null && ready.test(lv[0]));
		return lv[0];
	}

	public static ListView list(View root, int n) {
		// Waits for an exact count; for example, 2 is a header plus one more row.
		return list(root, lv -> lv.getAdapter().getCount() == n);
	}

	/** The laid-out view of a list row. */
	public static View row(ListView lv, int pos) {
		// An explicit 480×6000 measure and layout makes the list create its child views, and the
		// height is large enough for every row the tests read.
		lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 6000);
		// Children are indexed from the first visible position; a position that is not laid out
		// gives null.
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** Picks a picture through the gallery in an image-choosing screen. */
	public static void pick(Activity screen, View button) throws Exception {
		button.performClick();
		// The choice dialog is the most recent one shown; only its gallery option is used.
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		// The nanoTime suffix gives each pick its own file, so two picks in a row are distinct
		// pictures.
		File f = png("pick" + System.nanoTime());
		// Returns the picture as the gallery's RESULT_OK data URI.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/**
	 * Fills a field by id, cast to TextView so that EditText fields work too.
	 */
	public static void set(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** A label's text; null while a load view stands in for it. */
	public static String text(View root, int id) {
		TextView tv = root.findViewById(id);
		// The label is absent until its view is laid out, so waits can poll this without a null
		// check.
		return tv == null ? null : tv.getText().toString();
	}
}
