/*
 * Builds test data through the app's own ApiClient and steps through screens the way users reach
 * them. company, recruit and resume create a signed-in company, its jobs and a resume. open,
 * started and answer follow screens started for a result, and open keeps each screen's request
 * code in requests so answer can send the result back with it. list, row, tap, type and text find
 * views on an activity or a plain view, waiting while a list is still loading. Every helper needs
 * TestServer.start() to have run.
 */
package com.fennotec.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.AddRecruit;
import com.fennotec.model.AddResume;
import com.fennotec.model.MyFavorList;
import com.fennotec.model.User;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.utils.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Data set up through ApiClient as the app does, and steps through the screens. */
public class Jobs {
	/**
	 * Keyed by instance identity; open adds an entry and answer reads it.
	 */
	private static final Map<Activity, Integer> requests = new IdentityHashMap<Activity, Integer>();

	/** Signs up, makes the company in 广州 at the street and place, and signs in again as it. */
	public static void company(String name, String area, String street, String lat, String lng) throws Exception {
		AppContext ac = TestServer.ac();
		String phone = TestServer.signUp().getName();
		TestServer.Reply up = new TestServer.Reply();
		// The coordinates and the area and street codes go into the upgrade; the area and street
		// names are the codes with a prefix, so a code 101 is named 区101.
		ac.api.upgradeEp(up, lat, lng, name, "法人", "020-1234", "L1", "10-50人", "家具", null, null, "1", "广州",
				area, "区" + area, street, "街" + street, "1号", name + "简介", null, null);
		up.await();
		TestServer.Reply in = new TestServer.Reply();
		// Logging in again picks up the user as it stands after the upgrade.
		ac.api.login(in, phone, Md5Utils.md5("123456"));
		ac.saveUser(((User) in.await()).getContent());
	}

	/** A job of the signed-in company; returns its id. */
	public static String recruit(String positionId, String low, String high) {
		TestServer.Reply r = new TestServer.Reply();
		TestServer.ac().api.addRecruit(r, positionId, low, high, "1", "1-3年", "5", "1,2", "吃苦耐劳", "初中", "王经理",
				"13900000000", "", "");
		return ((AddRecruit) r.await()).getContent().getRecruit_id();
	}

	/** A resume of the signed-in user, kept as EditResumeActivity keeps it. */
	public static void resume() {
		AppContext ac = TestServer.ac();
		TestServer.Reply r = new TestServer.Reply();
		ac.api.addResume(r, "李四", "1", "1990-01-01", "广东", "13700000000", null, null, "1", "广州", "101", "天河区",
				"1011", "石牌街", "1号", "21", "1-3年", "3000", "5000", "", "能干", null, "初中", "", "", "", "", "", "",
				"", "", "", "");
		ac.resume_id = ((AddResume) r.await()).getContent().getResume_id();
	}

	public static List<MyFavorList.MyFavor> favourites() throws Exception {
		// A synchronous call on the calling thread, not through a callback: page 1 of up to ten
		// favourites of type 1.
		return ((MyFavorList) TestServer.ac().api.getMyFavorList("1", "1", "10")).getContent();
	}

	/** The device's last known place, which the location stand-in reports. */
	public static void locate(double lat, double lng) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf((LocationManager) TestServer.ac().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** The screen started next (by any screen), of that class, created as the app starts it. */
	public static <T extends Activity> T open(Activity from, Class<T> cls) {
		// Startable screens land in this queue with or without a request code, with -1 when no
		// result was asked for.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		T to = Robolectric.buildActivity(cls, next.intent).setup().get();
		// The request code is remembered against the new activity so answer can reply with it.
		requests.put(to, next.requestCode);
		return to;
	}

	public static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	/** Hands the finished screen's result back to the screen that opened it. */
	public static void answer(Activity from, Activity to) {
		// Calls the opener's onActivityResult directly with the code open recorded, so to must
		// have come from open.
		shadowOf(from).callOnActivityResult(requests.get(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** The job screen as a job row opens it, its answer queued before the first frame; once the job has loaded. */
	public static RecruitDetailActivity detail(Intent intent) throws Exception {
		TestServer.start();
		// Only create runs at first, so the requests the screen fires there can get their replies
		// queued before it becomes visible.
		ActivityController<RecruitDetailActivity> c = Robolectric.buildActivity(RecruitDetailActivity.class, intent).create();
		long end = System.currentTimeMillis() + 10000;
		// Waits in real time, for at most ten seconds, until the main looper has a message queued,
		// meaning the first reply has been posted.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		RecruitDetailActivity a = c.start().postCreate(null).resume().visible().get();
		// Done once the job name has text; it is empty while the loading view stands in.
		TestServer.waitFor(() -> text(a, R.id.recruitName).length() > 0);
		return a;
	}

	private static View view(Object in) {
		// Takes an activity, through its decor view, or any view; anything else fails the cast.
		return in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
	}

	/** The list of the screen or view, once its first page is in place of the loading view. */
	public static ListView list(Object in) {
		// The list's id is absent until the loading view is replaced, so this polls for it first.
		TestServer.waitFor(() -> view(in).findViewById(R.id.pullToRefreshListView) != null);
		return view(in).findViewById(R.id.pullToRefreshListView);
	}

	/** The row (the template) the list's adapter makes for the position. */
	public static ViewGroup row(ListView list, int position) {
		// A fresh row from the adapter, built without a convertView, so taps on it reach the
		// listeners the adapter set.
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	/** Taps the row's own view, which a template that handles its clicks listens on. */
	public static void tapRow(ListView list, int position) {
		// The click goes to the row's first child.
		row(list, position).getChildAt(0).performClick();
	}

	public static void tap(Object in, int id) {
		view(in).findViewById(id).performClick();
	}

	public static void type(Object in, int id, String text) {
		((TextView) view(in).findViewById(id)).setText(text);
	}

	/** The view's text, or "" while the view is swapped out for the loading view. */
	public static String text(Object in, int id) {
		TextView tv = view(in).findViewById(id);
		// Returns an empty string when the view is not found.
		return tv == null ? "" : tv.getText().toString();
	}

	public static void toast(String expected) {
		TestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}
}
