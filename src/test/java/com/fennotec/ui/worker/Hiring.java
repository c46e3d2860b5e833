/*
 * Static helpers for the hiring screen tests. One part creates data on TestServer through ac.api,
 * blocking on a TestServer.Reply until the answer arrives: signing in, companies that may be made
 * VIP, workers with resumes, and recruits. The other part reads the screens: tab fragments by the
 * pager's tag, list sizes and rows, toast text and view text. company and worker sign up new
 * accounts, so they change which user is signed in, and recruit posts as whoever is signed in
 * then.
 */
package com.fennotec.ui.worker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.AddRecruit;
import com.fennotec.model.AddResume;
import com.fennotec.model.User;
import com.fennotec.utils.Md5Utils;
import com.shizhefei.view.listviewhelper.ListViewHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Test data of the hiring screens (companies, workers' resumes, recruits), made through ApiClient. */
public class Hiring {

	/** Signs in again (password 123456), so that the session carries company_id and is_vip. */
	public static User.Content login(String phone) {
		AppContext ac = TestServer.ac();
		TestServer.Reply r = new TestServer.Reply();
		// The password is sent as its MD5, and saving the returned content replaces the signed-in
		// user.
		ac.api.login(r, phone, Md5Utils.md5("123456"));
		User u = (User) r.await();
		ac.saveUser(u.getContent());
		return u.getContent();
	}

	/** A small PNG file in the cache. */
	public static File png(String name) throws Exception {
		// Written under the application's cache directory, so a second call with the same name
		// writes over the same file.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		// A blank 4 by 4 ARGB bitmap, compressed as a PNG at quality 100.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** A new company account in 广州 天河区 石牌街, signed in; a member only when vip. */
	public static User.Content company(boolean vip) throws Exception {
		User.Content u = TestServer.signUp();
		TestServer.Reply r = new TestServer.Reply();
		// The company is named "木作坊" plus the phone, and the phone is also its contact number; the
		// two PNGs go up as the licence and the logo.
		TestServer.ac().api.upgradeEp(r, null, null, "木作坊" + u.getName(), "张三", u.getName(), "L1", "10-50人", "家具",
				null, null, "1", "广州", "101", "天河区", "1011", "石牌街", "天河路1号", "做家具", png("licence.png"), png("logo.png"));
		// Fails the test at once if the server refuses the upgrade, before any VIP flag is set.
		assertTrue(r.await().isOK());
		if (vip)
			TestServer.start().setVip(u.getUser_id(), true);
		// Signing in last means the returned content is the one saved after the upgrade and the
		// VIP change.
		return login(u.getName());
	}

	/** A new worker (signed in afterwards; ac.name is the phone) with a resume in the street (of area = its first 3 digits); its resume_id. */
	public static String worker(String name, String sex, String streetId, String positionId) throws Exception {
		TestServer.signUp();
		TestServer.Reply r = new TestServer.Reply();
		// The area id is the first three characters of streetId, for example "1011" gives area
		// "101". A streetId shorter than three characters throws.
		TestServer.ac().api.addResume(r, name, sex, "1990-01-01", "湖南", "13900000000", null, null, "1", "广州",
				streetId.substring(0, 3), "区", streetId, "街", "天河路2号", positionId, "3-5年", "3000", "5000", "做柜子", "肯干", null, "初中", "一中", "木工",
				"2005", "2008", "家具厂", "生产部", "木工", "做柜子", "2008", "2015");
		return ((AddResume) r.await()).getContent().getResume_id();
	}

	/** A recruit for 木工师傅 posted by the signed-in company; its recruit_id. */
	public static String recruit() {
		TestServer.Reply r = new TestServer.Reply();
		// Position "11", salary 3000 to 5000 and welfares "1,2"; it needs a company account to be
		// signed in.
		TestServer.ac().api.addRecruit(r, "11", "3000", "5000", "1", "3-5年", "2", "1,2", "做柜子", "初中", "李四",
				"13800000001", null, null);
		return ((AddRecruit) r.await()).getContent().getRecruit_id();
	}

	/** The fragment of a tab page, as the pager's adapter tags it. */
	public static Fragment page(FragmentActivity a, int i) {
		// For example, page 0 is tagged "android:switcher:" plus the pager's id plus ":0". This
		// returns null until the pager has created that page.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	/** The rows a list fragment holds, or -1 while it loads. */
	public static int rows(Fragment f) {
		// A missing fragment, a missing helper, or one still loading all give -1, so callers can
		// wait for a count that is 0 or more.
		ListViewHelper h = f == null ? null : ((BaseListFragment) f).getListViewHelper();
		// The adapter's data is cast to a raw List just to count it.
		return h == null || h.isLoading() ? -1 : ((java.util.List) h.getAdapter().getData()).size();
	}

	/** The list of a list fragment (in its layout while it has rows). */
	public static ListView list(Fragment f) {
		// Needs the fragment's view to exist; while a load view stands in for the list, the lookup
		// finds nothing.
		return (ListView) f.getView().findViewById(R.id.pullToRefreshListView);
	}

	public static void toast(String text) {
		// Polls until the latest toast text equals the expected one, so a toast shown before the
		// call also counts.
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of a view; "" while it is out of the screen (a load view stands in its place). */
	public static String text(View v, int id) {
		TextView t = v.findViewById(id);
		// A missing view gives "" instead of throwing, so waits on text length work while the
		// screen is still loading.
		return t == null ? "" : t.getText().toString();
	}

	public static String text(Activity a, int id) {
		// Searches the whole window, including views that belong to fragments.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Row i of a list, laid out as on a screen. */
	public static View row(ListView list, int i) {
		// A ListView makes no row views until it is measured and laid out, so it is given an exact
		// 480 by 2000 size first.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// i counts the child views laid out within that size, so a row below the 2000-pixel height
		// gives null.
		return list.getChildAt(i);
	}

	/** Clicks the row's own view (the template's root), as a tap on the row does. */
	public static void tapRow(ListView list, int i) {
		((ViewGroup) row(list, i)).getChildAt(0).performClick();
	}
}
