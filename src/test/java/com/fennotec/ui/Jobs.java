package com.fennotec.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.AddRecruit;
import com.fennotec.model.AddResume;
import com.fennotec.model.User;
import com.fennotec.utils.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Data set up through ApiClient as the app does, and steps through the screens. */
public class Jobs {
	/** Signs up, makes the company in 广州 at the street and place, and signs in again as it. */
	public static User.Content company(String name, String area, String street, String lat, String lng) throws Exception {
		AppContext ac = TestServer.ac();
		String phone = TestServer.signUp().getName();
		TestServer.Reply up = new TestServer.Reply();
		ac.api.upgradeEp(up, lat, lng, name, "法人", "020-1234", "L1", "10-50人", "家具", null, null, "1", "广州",
				area, "区" + area, street, "街" + street, "1号", name + "简介", null, null);
		up.await();
		TestServer.Reply in = new TestServer.Reply();
		ac.api.login(in, phone, Md5Utils.md5("123456"));
		User.Content user = ((User) in.await()).getContent();
		ac.saveUser(user);
		return user;
	}

	/** A job of the signed-in company; returns its id. */
	public static String recruit(String positionId, String low, String high) {
		TestServer.Reply r = new TestServer.Reply();
		TestServer.ac().api.addRecruit(r, positionId, low, high, "1", "1-3年", "5", "1,2", "吃苦耐劳", "初中", "王经理",
				"13900000000", "", "");
		return ((AddRecruit) r.await()).getContent().getRecruit_id();
	}

	/** A resume of the signed-in user, stored as EditResumeActivity stores it. */
	public static String resume() {
		AppContext ac = TestServer.ac();
		TestServer.Reply r = new TestServer.Reply();
		ac.api.addResume(r, "李四", "1", "1990-01-01", "广东", "13700000000", null, null, "1", "广州", "101", "天河区",
				"1011", "石牌街", "1号", "21", "1-3年", "3000", "5000", "", "能干", null, "初中", "", "", "", "", "", "",
				"", "", "", "");
		ac.resume_id = ((AddResume) r.await()).getContent().getResume_id();
		return ac.resume_id;
	}

	private static final java.util.Map<Activity, Integer> requests = new java.util.IdentityHashMap<Activity, Integer>();

	/** The screen started next (by any screen), of that class, created as the app starts it. */
	public static <T extends Activity> T open(Activity from, Class<T> cls) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		T to = Robolectric.buildActivity(cls, next.intent).setup().get();
		requests.put(to, next.requestCode);
		return to;
	}

	/** The intent of the screen started next. */
	public static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	/** Hands the finished screen's result back to the screen that opened it. */
	public static void answer(Activity from, Activity to) {
		shadowOf(from).callOnActivityResult(requests.get(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** The list of the screen or view, once its first page has loaded and it is back in place. */
	public static ListView list(View root) {
		TestServer.waitFor(() -> root.findViewById(R.id.pullToRefreshListView) != null);
		return (ListView) root.findViewById(R.id.pullToRefreshListView);
	}

	public static ListView list(Activity a) {
		return list(a.getWindow().getDecorView());
	}

	/** The row the list's adapter makes for the position (the template itself). */
	public static ViewGroup row(ListView list, int position) {
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	/** Taps the row's own view, as a template that handles its clicks is tapped. */
	public static void tapRow(ListView list, int position) {
		row(list, position).getChildAt(0).performClick();
	}

	public static void tap(Activity in, int id) {
		in.findViewById(id).performClick();
	}

	public static void tap(View in, int id) {
		in.findViewById(id).performClick();
	}

	public static String text(Activity in, int id) {
		return text(in.getWindow().getDecorView(), id);
	}

	/** The view's text, or "" while it is swapped out for the loading view. */
	public static String text(View in, int id) {
		TextView tv = in.findViewById(id);
		return tv == null ? "" : tv.getText().toString();
	}

	/** Waits for the toast and returns it. */
	public static String toast(String expected) {
		TestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		return expected;
	}
}
