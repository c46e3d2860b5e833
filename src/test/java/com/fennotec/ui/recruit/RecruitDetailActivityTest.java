/*
 * Robolectric tests that drive the job detail screen against TestServer. setUp seeds one company
 * with two recruits, keeps the id of the second recruit in job, and signs the user out. Each test
 * opens that job through detail() and follows it into the screens it starts: the company's other
 * jobs, the map, login, register, the resume tip, my sent records and the report screen. The Jobs
 * helpers open and answer move between a screen and the one it started. Tests that need an account
 * call TestServer.signUp themselves, and a test that must start signed out calls clearUser
 * afterwards.
 */
package com.fennotec.ui.recruit;

import static com.fennotec.TestServer.waitFor;
import static com.fennotec.ui.Jobs.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.component.ValidCodeButton;
import com.fennotec.ui.Jobs;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.me.MySendedRecordListActivity;
import com.fennotec.ui.recruit.fragment.CompanyDetailFragment;
import com.fennotec.ui.resume.CreateResumeTipActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.ui.user.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecruitDetailActivityTest {
	private AppContext ac;
	/**
	 * Id returned for the second recruit ("21", 3000-5000). Every detail() call opens it, and the
	 * favourite and report assertions compare against it.
	 */
	private String job;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
		// Area "101" and street "1011" with latitude 23.13 and longitude 113.32; the map test
		// expects these exact coordinates and the address built from these ids.
		company("明辉家具厂", "101", "1011", "23.13", "113.32");
		// The company's other job, listed as "木工师傅" when the company's recruits are opened, which
		// makes that list two rows long.
		recruit("11", "4000", "6000");
		job = recruit("21", "3000", "5000");
		// Every test starts signed out, so taps on the star or report go through the login screen
		// unless the test signs up first.
		ac.clearUser();
	}

	/**
	 * The screen reads the job id from the "id" extra.
	 */
	private RecruitDetailActivity detail() throws Exception {
		return Jobs.detail(new Intent().putExtra("id", job));
	}

	/** Signs in on the login screen the job screen opened (first with a wrong password, if asked). */
	private void signIn(RecruitDetailActivity a, String phone, boolean wrongFirst) {
		// The job screen must already have started LoginActivity, which is why callers tap the
		// star or report first.
		LoginActivity login = open(a, LoginActivity.class);
		type(login, R.id.username, phone);
		if (wrongFirst) {
			// A wrong password must raise the server's toast and leave ac signed out before the
			// right one is tried.
			type(login, R.id.pwd, "654321");
			tap(login, R.id.submit);
			toast("密码错误");
			assertFalse(ac.isLogin());
		}
		// "123456" is the password the sign-in helpers use for accounts made by TestServer.signUp.
		type(login, R.id.pwd, "123456");
		tap(login, R.id.submit);
		waitFor(login::isFinishing);
		// Handing the login result back lets the job screen finish the action that needed the
		// sign-in, such as the favour or the report.
		answer(a, login);
	}

	@Test
	public void bothTabsTheCompanysOtherJobsAndTheMap() throws Exception {
		RecruitDetailActivity a = detail();
		assertEquals("油漆工  3000-5000元", text(a, R.id.recruitName));
		assertEquals("包吃　包住", text(a, R.id.benefits));
		assertEquals(View.GONE, a.findViewById(R.id.contactAreaTwo).getVisibility());
		View company = null;
		// Picks the view of the CompanyDetailFragment among the activity's fragments; if several
		// matched, the last one found would be used.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof CompanyDetailFragment)
				company = f.getView();
		assertEquals("10-50人", text(company, R.id.companySize));
		assertEquals("明辉家具厂简介", text(company, R.id.brief));

		tap(company, R.id.companyRecruits);
		CompanyRecruitListActivity others = open(a, CompanyRecruitListActivity.class);
		ListView lv = list(others);
		// The list loads asynchronously, so the test waits for both of the company's jobs to
		// arrive before reading rows.
		waitFor(() -> lv.getCount() == 2);
		assertEquals("木工师傅", text(row(lv, 1), R.id.recruitName));
		// Position 1 is the "木工师傅" row checked just above; started(others) then yields the detail
		// intent that click produced.
		lv.performItemClick(null, 1, 1);
		RecruitDetailActivity other = Jobs.detail(started(others));
		// A detail opened from the company's job list shows no tabs.
		assertEquals(View.GONE, other.findViewById(R.id.tabs).getVisibility());
		assertTrue(text(other, R.id.recruitName).startsWith("木工师傅"));

		tap(a, R.id.seeMap);
		MapActivity map = open(a, MapActivity.class);
		assertEquals("明辉家具厂", text(map, R.id.name));
		assertEquals("广州区101街10111号", text(map, R.id.address));
		MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
		// The 1e-9 tolerance means the map must centre exactly on the seeded coordinates.
		assertEquals(23.13, status.target.latitude, 1e-9);
		assertEquals(113.32, status.target.longitude, 1e-9);
	}

	/** A job that does not load shows no star, which would need its detail. */
	@Test
	public void aJobThatDoesNotLoadHasNoStar() throws Exception {
		TestServer.signUp();
		// Id "999" was never seeded, so the load fails with the server's "参数错误" toast. The user is
		// signed up first, so a hidden star here comes from the failed load and not from being
		// signed out.
		RecruitDetailActivity a = Robolectric.buildActivity(RecruitDetailActivity.class,
				new Intent().putExtra("id", "999")).setup().get();
		toast("参数错误");
		assertEquals(View.GONE, a.findViewById(R.id.right_ib).getVisibility());
	}

	@Test
	public void favourWhileSignedOutSignsInFirstThenUnfavour() throws Exception {
		// signUp signs the new account in; its name is the phone, kept so the account can sign in
		// again after clearUser.
		String phone = TestServer.signUp().getName();
		ac.clearUser();
		RecruitDetailActivity a = detail();
		tap(a, R.id.right_ib);
		signIn(a, phone, true);
		toast("收藏成功");
		// The new favourite is the only one, so its record id must be this job.
		assertEquals(job, favourites().get(0).getRecord_id());
		tap(a, R.id.right_ib);
		toast("取消收藏成功");
		assertEquals(0, favourites().size());
	}

	@Test
	public void registeringWithTheServersCodeSignsInThenFavours() throws Exception {
		RecruitDetailActivity a = detail();
		tap(a, R.id.right_ib);
		LoginActivity login = open(a, LoginActivity.class);
		tap(login, R.id.right_tv);
		RegisterActivity reg = open(login, RegisterActivity.class);
		String phone = TestServer.newPhone();
		type(reg, R.id.username, phone);
		((ValidCodeButton) reg.findViewById(R.id.getValidCode)).setChecked(true);
		toast("验证码发送成功");
		// The code is read from the server for this phone, so the registration passes validation
		// without a real message.
		type(reg, R.id.validCode, TestServer.start().codeFor(phone));
		type(reg, R.id.pwd, "abc123");
		type(reg, R.id.pwd2, "abc123");
		tap(reg, R.id.submit);
		waitFor(reg::isFinishing);
		// Register answers login, and login then finishes by itself; the signed-in name must be
		// the new phone.
		answer(login, reg);
		assertTrue(login.isFinishing());
		assertEquals(phone, ac.name);
		// Only once login answers the job screen does the pending favour run.
		answer(a, login);
		toast("收藏成功");
		assertEquals(job, favourites().get(0).getRecord_id());
	}

	@Test
	public void applyWithoutAndWithAResumeThenMySentRecords() throws Exception {
		TestServer.signUp();
		RecruitDetailActivity a = detail();
		tap(a, R.id.sendResume);
		// With no resume yet, sending opens the tip screen instead of applying; resume() then
		// makes one so the second tap succeeds.
		open(a, CreateResumeTipActivity.class);
		resume();
		tap(a, R.id.sendResume);
		toast("简历投递已递达");
		assertEquals("已投递", text(a, R.id.sendResume));

		// Built fresh, so the sent-records list reads the application from the server.
		MySendedRecordListActivity sent = Robolectric.buildActivity(MySendedRecordListActivity.class).setup().get();
		ListView lv = list(sent);
		waitFor(() -> lv.getCount() == 1);
		assertEquals("油漆工", text(row(lv, 0), R.id.workType));
		assertEquals("明辉家具厂", text(row(lv, 0), R.id.companyName));
		tapRow(lv, 0);
		RecruitDetailActivity again = Jobs.detail(started(sent));
		// Opened again from the sent records, the button reads "已投递" but is hidden.
		assertEquals("已投递", text(again, R.id.sendResume));
		assertEquals(View.GONE, again.findViewById(R.id.sendResume).getVisibility());
	}

	@Test
	public void reportRightAfterSigningIn() throws Exception {
		String phone = TestServer.signUp().getName();
		ac.clearUser();
		RecruitDetailActivity a = detail();
		tap(a, R.id.report);
		signIn(a, phone, false);
		ReportActivity report = open(a, ReportActivity.class);
		// The report screen is told the kind of report ("1") and the job id through its intent.
		assertEquals("1", report.getIntent().getStringExtra("report_type"));
		assertEquals(job, report.getIntent().getStringExtra("id"));
		RadioGroup reasons = report.findViewById(R.id.reasonRg);
		// The four reasons load asynchronously; submitting before one is chosen is refused with a
		// toast, and choosing the third reason then succeeds.
		waitFor(() -> reasons.getChildCount() == 4);
		tap(report, R.id.submit);
		toast("请选择举报理由");
		reasons.getChildAt(2).performClick();
		tap(report, R.id.submit);
		toast("举报成功");
		assertTrue(report.isFinishing());
	}
}
