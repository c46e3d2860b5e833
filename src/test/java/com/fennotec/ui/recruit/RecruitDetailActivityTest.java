package com.fennotec.ui.recruit;

import static com.fennotec.ui.Jobs.answer;
import static com.fennotec.ui.Jobs.open;
import static com.fennotec.ui.Jobs.tap;
import static com.fennotec.ui.Jobs.text;
import static com.fennotec.ui.Jobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.component.ValidCodeButton;
import com.fennotec.model.MyFavorList;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecruitDetailActivityTest {
	private AppContext ac;
	private String recruitId, otherId;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
		Jobs.company("明辉家具厂", "101", "1011", "23.13", "113.32");
		otherId = Jobs.recruit("11", "4000", "6000");
		recruitId = Jobs.recruit("21", "3000", "5000");
		ac.clearUser();
	}

	/** Opened as a job row opens it; waits until the job has loaded. */
	static RecruitDetailActivity detail(Intent intent) throws Exception {
		RecruitDetailActivity a;
		// As on a device, the tabs are laid out (their fragments made) before the server answers.
		synchronized (TestServer.start()) {
			a = Robolectric.buildActivity(RecruitDetailActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		TestServer.waitFor(() -> a.findViewById(R.id.recruitName) != null && text(a, R.id.recruitName).length() > 0);
		return a;
	}

	private RecruitDetailActivity detail() throws Exception {
		return detail(new Intent().putExtra("id", recruitId));
	}

	@Test
	public void bothTabsTheCompanysOtherJobsAndTheMap() throws Exception {
		RecruitDetailActivity a = detail();
		assertEquals("油漆工  3000-5000元", text(a, R.id.recruitName));
		assertEquals("明辉家具厂", text(a, R.id.companyName));
		assertEquals("吃苦耐劳", text(a, R.id.requires));
		assertEquals("包吃　包住", text(a, R.id.benefits));
		assertEquals("王经理", text(a, R.id.contactNameOne));
		assertEquals(View.GONE, a.findViewById(R.id.contactAreaTwo).getVisibility());
		View company = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof CompanyDetailFragment)
				company = f.getView();
		assertEquals("10-50人", text(company, R.id.companySize));
		assertEquals("明辉家具厂简介", text(company, R.id.brief));

		tap(company, R.id.companyRecruits);
		CompanyRecruitListActivity list = open(a, CompanyRecruitListActivity.class);
		ListView lv = Jobs.list(list);
		TestServer.waitFor(() -> lv.getCount() == 2);
		assertEquals("木工师傅", text(Jobs.row(lv, 1), R.id.recruitName));
		lv.performItemClick(null, 1, 1);
		RecruitDetailActivity other = detail(Jobs.started(list));
		assertEquals(View.GONE, other.findViewById(R.id.tabs).getVisibility());
		assertTrue(text(other, R.id.recruitName).startsWith("木工师傅"));

		tap(a, R.id.seeMap);
		MapActivity map = open(a, MapActivity.class);
		assertEquals("明辉家具厂", text(map, R.id.name));
		assertEquals("广州区101街10111号", text(map, R.id.address));
		MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
		assertEquals(23.13, status.target.latitude, 1e-9);
		assertEquals(113.32, status.target.longitude, 1e-9);
	}

	@Test
	public void favouriteWhileSignedOutSignsInFirstThenUnfavour() throws Exception {
		String phone = TestServer.signUp().getName();
		ac.clearUser();
		RecruitDetailActivity a = detail();
		tap(a, R.id.right_ib);
		LoginActivity login = open(a, LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.pwd)).setText("654321");
		tap(login, R.id.submit);
		toast("密码错误");
		assertFalse(ac.isLogin());
		((EditText) login.findViewById(R.id.pwd)).setText("123456");
		tap(login, R.id.submit);
		TestServer.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		answer(a, login);
		toast("收藏成功");
		assertEquals(1, favourites().size());
		assertEquals(recruitId, favourites().get(0).getRecord_id());
		tap(a, R.id.right_ib);
		toast("取消收藏成功");
		assertEquals(0, favourites().size());
	}

	static java.util.ArrayList<MyFavorList.MyFavor> favourites() throws Exception {
		return ((MyFavorList) TestServer.ac().api.getMyFavorList("1", "1", "10")).getContent();
	}

	@Test
	public void registeringWithTheServersCodeSignsInAndFavours() throws Exception {
		RecruitDetailActivity a = detail();
		tap(a, R.id.right_ib);
		LoginActivity login = open(a, LoginActivity.class);
		tap(login, R.id.right_tv);
		RegisterActivity reg = open(login, RegisterActivity.class);
		String phone = TestServer.newPhone();
		((EditText) reg.findViewById(R.id.username)).setText(phone);
		((ValidCodeButton) reg.findViewById(R.id.getValidCode)).setChecked(true);
		toast("验证码发送成功");
		((EditText) reg.findViewById(R.id.validCode)).setText(TestServer.start().codeFor(phone));
		((EditText) reg.findViewById(R.id.pwd)).setText("abc123");
		((EditText) reg.findViewById(R.id.pwd2)).setText("abc124");
		tap(reg, R.id.submit);
		toast("两次输入的密码不一致");
		((EditText) reg.findViewById(R.id.pwd2)).setText("abc123");
		tap(reg, R.id.submit);
		TestServer.waitFor(reg::isFinishing);
		answer(login, reg);
		assertTrue(login.isFinishing());
		assertEquals(phone, ac.name);

		answer(a, login);
		toast("收藏成功");
		assertEquals(recruitId, favourites().get(0).getRecord_id());
	}

	@Test
	public void applyWithoutAndWithAResumeThenMySentRecords() throws Exception {
		TestServer.signUp();
		RecruitDetailActivity a = detail();
		tap(a, R.id.sendResume);
		open(a, CreateResumeTipActivity.class);

		Jobs.resume();
		tap(a, R.id.sendResume);
		toast("简历投递已递达");
		assertEquals("已投递", text(a, R.id.sendResume));

		MySendedRecordListActivity sent = Robolectric.buildActivity(MySendedRecordListActivity.class).setup().get();
		ListView lv = Jobs.list(sent);
		TestServer.waitFor(() -> lv.getCount() == 1);
		View row = Jobs.row(lv, 0);
		assertEquals("油漆工", text(row, R.id.workType));
		assertEquals("明辉家具厂", text(row, R.id.companyName));
		Jobs.tapRow(lv, 0);
		RecruitDetailActivity again = detail(Jobs.started(sent));
		assertEquals("已投递", text(again, R.id.sendResume));
		assertEquals(View.GONE, again.findViewById(R.id.sendResume).getVisibility());
	}

	@Test
	public void reportRightAfterSigningIn() throws Exception {
		String phone = TestServer.signUp().getName();
		ac.clearUser();
		RecruitDetailActivity a = detail();
		tap(a, R.id.report);
		LoginActivity login = open(a, LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.pwd)).setText("123456");
		tap(login, R.id.submit);
		TestServer.waitFor(login::isFinishing);
		answer(a, login);

		ReportActivity report = open(a, ReportActivity.class);
		assertEquals("1", report.getIntent().getStringExtra("report_type"));
		assertEquals(recruitId, report.getIntent().getStringExtra("id"));
		RadioGroup reasons = report.findViewById(R.id.reasonRg);
		TestServer.waitFor(() -> reasons.getChildCount() == 4);
		tap(report, R.id.submit);
		toast("请选择举报理由");
		reasons.getChildAt(2).performClick();
		tap(report, R.id.submit);
		toast("举报成功");
		assertTrue(report.isFinishing());
	}
}
