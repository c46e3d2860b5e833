/*
 * Tests the community activities (HuoDong) screens against the test server. Each test signs users
 * up, and creates activities and joins through Community's helpers. It then drives the list,
 * detail, join, applicant and create screens in turn. Screens are chained with next() and results
 * are handed back with back(). Every list check waits for the asynchronous load. Which account is
 * signed in, switched by signUp, saveUser and clearUser, decides what the detail screen offers.
 */
package com.fennotec.ui.moment;

import static com.fennotec.ui.moment.Community.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.wheelview.WheelView;
import com.fennotec.model.User;
import com.fennotec.ui.main.MomentFragment;
import com.fennotec.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activities of the community tab: list, detail, comments, joining, cancelling, applicants, creating. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongTest {
	/**
	 * The server's context; saveUser and clearUser on it change which account the screens act for.
	 */
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/**
	 * Opens a detail screen by id alone, with the "id" extra in a bundle as the screen reads it.
	 */
	private static HuoDongDetailActivity open(String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		return Robolectric.buildActivity(HuoDongDetailActivity.class,
				new Intent(TestServer.ac(), HuoDongDetailActivity.class).putExtras(b)).setup().get();
	}

	@Test
	public void listDetailCommentCallAndCancelByPublisher() throws Exception {
		TestServer.signUp();
		String title = "周末登山";
		// Publishes as the user just signed up, so that user is the publisher for the rest of the
		// test.
		activity(title);
		MomentFragment moment = new MomentFragment();
		BaseActivity host = host(moment);
		// The tab's first child fragment is the activities list.
		HuoDongListFragment page = (HuoDongListFragment) moment.getChildFragmentManager().getFragments().get(0);
		ListView lv = list(page.getView(), l -> l.getAdapter().getCount() > 0);
		// Saved so the cancel at the end can be checked as exactly one row fewer.
		int count = lv.getAdapter().getCount();
		assertEquals(title, text(row(lv, 0), R.id.huodongName));

		lv.performItemClick(null, 0, 0);
		HuoDongDetailActivity detail = next(host, HuoDongDetailActivity.class);
		// Two rows: the header and one more.
		ListView dl = list(detail.getWindow().getDecorView(), 2);
		View head = row(dl, 0);
		assertEquals(title, text(head, R.id.title));
		// The publisher sees the applicant-management label and not a join button.
		assertEquals("报名管理", text(head, R.id.manage));
		assertEquals("0次", text(head, R.id.commentCount));

		// the contact's number is dialled, not the label
		head.findViewById(R.id.phone).performClick();
		// Dials the contact number given in Community.activity.
		assertEquals(Uri.parse("tel:13911112222"), shadowOf(detail).getNextStartedActivity().getData());

		((EditText) detail.findViewById(R.id.input)).setText("算我一个");
		detail.findViewById(R.id.submit).performClick();
		// Row 1 turns into a comment row (type 1) once the comment has been posted and reloaded.
		TestServer.waitFor(() -> dl.getAdapter().getItemViewType(1) == 1);
		assertEquals("算我一个", text(row(dl, 1), R.id.content));
		assertEquals("1次", text(row(dl, 0), R.id.commentCount));
		// a floor stays with its comment
		((EditText) detail.findViewById(R.id.input)).setText("我也去");
		detail.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> dl.getAdapter().getCount() == 3);
		// Each floor number stays with its own comment, counted from the oldest.
		assertEquals("1楼 算我一个|2楼 我也去", text(row(dl, 1), R.id.floor) + " " + text(row(dl, 1), R.id.content) + "|"
				+ text(row(dl, 2), R.id.floor) + " " + text(row(dl, 2), R.id.content));

		detail.findViewById(R.id.right_ib).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.huodongCancel).performClick();
		// Cancelling closes the screen with RESULT_OK.
		TestServer.waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		back(detail, host);
		// The list reacts to that result by dropping the cancelled activity.
		assertEquals(count - 1, lv.getAdapter().getCount());
	}

	@Test
	public void joinAsksSignInFirstThenTakesPhoneAndMessage() throws Exception {
		TestServer.signUp();
		String id = activity("篮球友谊赛");
		// Signs out, so the detail screen opens for a guest.
		ac.clearUser();
		HuoDongDetailActivity detail = open(id);
		ListView dl = list(detail.getWindow().getDecorView(), 2);
		row(dl, 0).findViewById(R.id.manage).performClick();
		// A guest pressing the button is sent to log in for a result.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// A new account signs in, different from the publisher, so it can join.
		TestServer.signUp();
		// Fakes the login screen returning RESULT_OK; the detail screen then reloads for the
		// signed-in user.
		shadowOf(detail).receiveResult(new Intent(detail, LoginActivity.class), Activity.RESULT_OK, null);
		TestServer.waitFor(() -> "报名参加".equals(text(row(dl, 0), R.id.manage)));
		row(dl, 0).findViewById(R.id.manage).performClick();
		ApplyHuoDongActivity apply = next(detail, ApplyHuoDongActivity.class);
		((EditText) apply.findViewById(R.id.phone)).setText("1391111");
		((EditText) apply.findViewById(R.id.self_info)).setText("我会打后卫");
		apply.findViewById(R.id.submit).performClick();
		// Seven digits are refused before any request is sent; eleven digits pass.
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.phone)).setText("13912345678");
		apply.findViewById(R.id.submit).performClick();
		TestServer.waitFor(apply::isFinishing);
		back(apply, detail);
		// After the join screen's result the button shows that the user has joined.
		TestServer.waitFor(() -> "已报名".equals(text(row(dl, 0), R.id.manage)));
	}

	@Test
	public void publisherAgreesRefusesAndReadsAnApplicant() throws Exception {
		// Kept so the test can switch back to the publisher after the two applicants have joined.
		User.Content publisher = TestServer.signUp();
		String id = activity("羽毛球赛");
		User.Content first = TestServer.signUp();
		ok(r -> ac.api.addHuoDongJoin(r, id, "13900000001", "我先报"));
		TestServer.signUp();
		ok(r -> ac.api.addHuoDongJoin(r, id, "13900000002", "我也来"));
		// Signs back in as the publisher, who is the only one allowed to manage applicants.
		ac.saveUser(publisher);

		HuoDongDetailActivity detail = open(id);
		ListView dl = list(detail.getWindow().getDecorView(), 2);
		// Only the publisher sees the applicant-count view.
		assertEquals(View.VISIBLE, row(dl, 0).findViewById(R.id.number).getVisibility());
		row(dl, 0).findViewById(R.id.manage).performClick();
		MyHuoDongJoinListActivity joins = next(detail, MyHuoDongJoinListActivity.class);
		ListView jl = list(joins.getWindow().getDecorView(), 2);
		// The newest applicant is listed first.
		assertEquals("我也来", text(row(jl, 0), R.id.message));

		row(jl, 0).findViewById(R.id.action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
		// Agreeing is done in place from the row's dialog; the row's state label updates.
		TestServer.waitFor(() -> "已同意".equals(text(row(jl, 0), R.id.state)));

		// Row 1 is the first applicant, whose full details open in their own screen.
		jl.performItemClick(null, 1, 1);
		ApplyUserInfoActivity info = next(joins, ApplyUserInfoActivity.class);
		TestServer.waitFor(() -> "我先报".equals(text(info.getWindow().getDecorView(), R.id.message)));
		assertEquals("13900000001", text(info.getWindow().getDecorView(), R.id.phone));
		assertEquals(first.getName(), text(info.getWindow().getDecorView(), R.id.name));
		info.findViewById(R.id.refuse).performClick();
		TestServer.waitFor(info::isFinishing);
		back(info, joins);
		// Refusing in the detail screen updates the row, and the action button disappears for a
		// handled applicant.
		assertEquals("已拒绝", text(row(jl, 1), R.id.state));
		assertEquals(View.GONE, row(jl, 1).findViewById(R.id.action).getVisibility());
	}

	/** More applicants than a page: the next page follows at the list's end, with no row twice. */
	@Test
	public void applicantsPageThroughAllJoins() throws Exception {
		User.Content publisher = TestServer.signUp();
		String id = activity("篮球赛");
		// Eleven applicants, each from a new account because one account joins once; with a first
		// page of 10 the last one spills onto page 2.
		for (int i = 1; i <= 11; i++) {
			TestServer.signUp();
			String msg = "报名" + i;
			ok(r -> ac.api.addHuoDongJoin(r, id, "13900000000", msg));
		}
		ac.saveUser(publisher);
		MyHuoDongJoinListActivity joins = Robolectric.buildActivity(MyHuoDongJoinListActivity.class,
				new Intent(ac, MyHuoDongJoinListActivity.class).putExtra("id", id)).setup().get();
		// The first page shows 10 rows.
		ListView jl = list(joins.getWindow().getDecorView(), 10);
		// scrolled to its end, the list loads the next page
		jl.setSelection(9);
		// Exactly 11 rows proves no row was loaded twice; row 10 must also be laid out before it
		// is read.
		TestServer.waitFor(() -> jl.getAdapter().getCount() == 11 && row(jl, 10) != null);
		// The oldest applicant, on the second page, comes last.
		assertEquals("报名1", text(row(jl, 10), R.id.message));
	}

	/**
	 * Opens the time dialog of field id, turns its date and hour wheels and saves; a larger days
	 * value picks a later date item.
	 */
	private static void time(Activity add, int id, int days) {
		add.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.dateWheel)).setCurrentItem(365 + days);
		((WheelView) d.findViewById(R.id.hourWheel)).setCurrentItem(9);
		d.findViewById(R.id.save).performClick();
	}

	@Test
	public void createWithPosterTimesPlaceNoticesAndContact() throws Exception {
		TestServer.signUp();
		MomentFragment moment = new MomentFragment();
		BaseActivity host = host(moment);
		// The tab's add button starts the create screen for a result.
		moment.getView().findViewById(R.id.right_ib).performClick();
		// Request code 4000 is the one the tab's host uses to refresh on return.
		assertEquals(4000, shadowOf(host).peekNextStartedActivityForResult().requestCode);
		AddHuoDongActivity add = next(host, AddHuoDongActivity.class);
		set(add, R.id.huodongName, "厂区拔河比赛");
		pick(add, add.findViewById(R.id.avatar));
		// The end date is set one day after the start date.
		time(add, R.id.startTime, 3);
		time(add, R.id.endTime, 4);
		set(add, R.id.address, "三号厂区");
		set(add, R.id.notice, "每队十人");
		set(add, R.id.cost, "免费");
		set(add, R.id.contactPhone, "13922223333");
		add.findViewById(R.id.right_tv).performClick();
		// With the introduction left empty, saving is refused with a toast.
		assertEquals("请输入活动介绍", ShadowToast.getTextOfLatestToast());
		set(add, R.id.intro, "午休时间举行");
		add.findViewById(R.id.right_tv).performClick();
		TestServer.waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// MainActivity refreshes the tab on that result
		moment.refresh();
		HuoDongListFragment page = (HuoDongListFragment) moment.getChildFragmentManager().getFragments().get(0);
		// Waits until the new activity is at the top of the list.
		list(page.getView(), l -> "厂区拔河比赛".equals(text(row(l, 0), R.id.huodongName)));
	}
}
