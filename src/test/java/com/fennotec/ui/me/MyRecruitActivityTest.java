/*
 * Tests the company's 我的招聘 screen: page 0 lists its posted jobs, page 1 the resumes workers sent.
 * Jobs are managed from a row's dialog or from the detail page, whose change the list shows on
 * return; detail() and back() reproduce that stop and restart of the list. A received resume is
 * read and favoured by the company, then checked as seen from the worker's side. open() must run
 * before the other helpers, which read a and c.
 */
package com.fennotec.ui.me;

import static com.fennotec.ui.worker.Hiring.list;
import static com.fennotec.ui.worker.Hiring.page;
import static com.fennotec.ui.worker.Hiring.row;
import static com.fennotec.ui.worker.Hiring.rows;
import static com.fennotec.ui.worker.Hiring.text;
import static com.fennotec.ui.worker.Hiring.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.adapter.datasource.MyPublishRecruitListDataSource;
import com.fennotec.model.MyReceivedResumeFavorList;
import com.fennotec.model.MySendedRecordList;
import com.fennotec.model.User;
import com.fennotec.ui.worker.Hiring;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyRecruitActivityTest {
	private AppContext ac;
	private ActivityController<MyRecruitActivity> c;
	private MyRecruitActivity a;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/** 我的招聘 from the company's 我 tab, no extras. */
	private void open() {
		c = Robolectric.buildActivity(MyRecruitActivity.class).setup();
		a = c.get();
	}

	private String action(int i) {
		// A row's action button label shows its state, 正在招聘 or 暂停招聘.
		return text(row(list(page(a, 0)), i), R.id.action);
	}

	/** Taps row i's 正在招聘/暂停招聘 button and an item of its dialog, waits for the toast; the dialog's pause label. */
	private String act(int i, int item, String toast) {
		row(list(page(a, 0)), i).findViewById(R.id.action).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The pause item's label is read before any item is clicked, as it stands when the dialog
		// opens.
		String pause = text(dialog.getWindow().getDecorView(), R.id.pause);
		dialog.findViewById(item).performClick();
		// The wait for the toast means the server has answered before the row is read again.
		toast(toast);
		return pause;
	}

	/** Refresh (once a day), pause, resume and delete from a row's dialog; the row follows. */
	@Test
	public void manageFromTheList() throws Exception {
		Hiring.company(true);
		Hiring.recruit();
		Hiring.recruit();
		open();
		TestServer.waitFor(() -> rows(page(a, 0)) == 2);
		assertEquals("正在招聘", action(0));
		// The first refresh succeeds; a second on the same day is refused.
		assertEquals("暂停招聘", act(0, R.id.refresh, "刷新成功"));
		act(0, R.id.refresh, "今天已经刷新过了");
		// Pausing sets the row to 暂停招聘, and the dialog then offers 恢复招聘 to resume it.
		act(0, R.id.pause, "暂停成功");
		assertEquals("暂停招聘", action(0));
		assertEquals("恢复招聘", act(0, R.id.pause, "恢复成功"));
		assertEquals("正在招聘", action(0));
		act(1, R.id.delete, "删除成功");
		assertEquals(1, rows(page(a, 0)));
		// A fresh data source confirms the server itself has one job left.
		assertEquals(1, new MyPublishRecruitListDataSource(ac).refresh().size());
	}

	/** Opens row i's detail while the list waits underneath. */
	private MyPublishRecruitDetailActivity detail(int i) {
		ListView list = list(page(a, 0));
		// The "pos" extra carries the row index, which the detail uses to hand its change back to
		// that row.
		list.performItemClick(row(list, i), i, i);
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(i, opened.getIntExtra("pos", -1));
		// Stopping the list as the detail covers it means the restart in back() is what shows the
		// change.
		c.pause().stop();
		MyPublishRecruitDetailActivity d = Robolectric.buildActivity(MyPublishRecruitDetailActivity.class, opened).setup().get();
		TestServer.waitFor(() -> "木工师傅".equals(text(d, R.id.recruitName)));
		return d;
	}

	private void back(MyPublishRecruitDetailActivity d) {
		d.finish();
		// Restarting, starting and resuming the list makes it take the detail's change.
		c.restart().start().resume();
	}

	/** The detail pauses and deletes as the dialog does, and hands the change back to the list. */
	@Test
	public void manageFromTheDetail() throws Exception {
		Hiring.company(true);
		Hiring.recruit();
		Hiring.recruit();
		open();
		TestServer.waitFor(() -> rows(page(a, 0)) == 2);
		MyPublishRecruitDetailActivity d = detail(1);
		// The detail shows the job's headcount from the server.
		assertEquals("2人", text(d, R.id.recruitCount));
		d.findViewById(R.id.pause).performClick();
		toast("暂停成功");
		assertEquals("恢复招聘", text(d, R.id.pause));
		back(d);
		assertEquals("暂停招聘", action(1));

		d = detail(0);
		d.findViewById(R.id.delete).performClick();
		toast("删除成功");
		assertTrue(d.isFinishing());
		back(d);
		assertEquals(1, rows(page(a, 0)));
		// After deleting row 0, the one left is the job paused earlier, now at row 0.
		assertEquals("暂停招聘", action(0));
	}

	/** A resume a worker sent shows up; reading it marks it seen for the worker; favoured, it is among the received-resume favourites. */
	@Test
	public void receivedResumeReadAndFavoured() throws Exception {
		// The company is made, then the worker, who is current after signup; so ac.name is read
		// here as the worker's phone before the company logs back in.
		User.Content company = Hiring.company(false);
		String recruitId = Hiring.recruit();
		String resumeId = Hiring.worker("戊", "1", "1011", "11");
		String workerPhone = ac.name;
		TestServer.Reply sent = new TestServer.Reply();
		ac.api.sendResume(sent, resumeId, recruitId);
		assertTrue(sent.await().isOK());
		Hiring.login(company.getName());

		open();
		// Page 1 holds the received resumes, and it shows the sent one.
		TestServer.waitFor(() -> rows(page(a, 1)) == 1);
		ListView list = list(page(a, 1));
		assertEquals("戊", text(row(list, 0), R.id.workerName));
		list.performItemClick(row(list, 0), 0, 0);
		Intent opened = shadowOf(a).getNextStartedActivity();
		// one that does not load shows no star, which would need its detail
		ReceivedWorkerDetailActivity none = Robolectric.buildActivity(ReceivedWorkerDetailActivity.class,
				new Intent(opened).putExtra("id", "999")).setup().get();
		toast("参数错误");
		assertEquals(View.GONE, none.findViewById(R.id.right_ib).getVisibility());
		ReceivedWorkerDetailActivity d = Robolectric.buildActivity(ReceivedWorkerDetailActivity.class, opened).setup().get();
		TestServer.waitFor(() -> "戊".equals(text(d, R.id.contactName)));
		assertEquals("木工师傅", text(d, R.id.applyRecruit));
		// Favouring the resume puts it among the received-resume favourites, with the job it was
		// sent for.
		d.findViewById(R.id.right_ib).performClick();
		toast("收藏成功");
		MyReceivedResumeFavorList favours = (MyReceivedResumeFavorList) ac.api.getMyReceivedResumeFavorList("3", "1", "10");
		assertEquals(1, favours.getContent().size());
		assertEquals(resumeId, favours.getContent().get(0).getRecord_id());
		assertEquals("木工师傅", favours.getContent().get(0).getPosition());

		// Back as the worker, the sent record's see_status is "1" because the company has read it.
		Hiring.login(workerPhone);
		MySendedRecordList sends = (MySendedRecordList) ac.api.getMySendedRecordList("1", "10");
		assertEquals("1", sends.getContent().get(0).getSee_status());
	}
}
