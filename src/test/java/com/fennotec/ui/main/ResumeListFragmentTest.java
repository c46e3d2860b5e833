/*
 * Tests the workers' resume list fragment against the test server. Paging is checked first
 * straight on ResumeListDataSource with a page size of one. The fragment is then hosted in a plain
 * activity, and its sex, area and work-type panels are shown to narrow the list. A second test
 * shows that a company without membership is stopped by a dialog on row taps and on the post
 * button, and passes once it is a member. open() must run before panel(), shown(), shows() and
 * choose(), which all read the fragment.
 */
package com.fennotec.ui.main;

import static com.fennotec.ui.worker.Hiring.rows;
import static com.fennotec.ui.worker.Hiring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.adapter.datasource.ResumeListDataSource;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.DimedView;
import com.fennotec.model.ResumeList;
import com.fennotec.model.User;
import com.fennotec.ui.me.EnterpriseVipActivity;
import com.fennotec.ui.worker.CreateRecruitActivity;
import com.fennotec.ui.worker.Hiring;
import com.fennotec.ui.worker.WorkerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResumeListFragmentTest {
	private BaseActivity host;
	private ResumeListFragment f;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/** The workers' tab, hosted as MainActivity's pager hosts it. */
	private void open() {
		host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		f = new ResumeListFragment();
		// commitNow makes the fragment's view exist before the wait reads it.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		// Rows and both panels load separately; the wait ends once all three have content, so
		// choose() always finds rows to click.
		TestServer.waitFor(() -> rows(f) > 0 && panel(R.id.addressDimedView) > 0 && panel(R.id.workTypeDimedView) > 0);
	}

	/** The rows of a filter panel's first level (the area and work type panels fill after the list loads). */
	private int panel(int id) {
		return ((DimedView) f.getView().findViewById(id)).getLeftListView().getCount();
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ResumeList.Resume> shown() {
		// The adapter's data is the resume list itself, so the unchecked cast reads exactly what
		// the list shows.
		return (ArrayList<ResumeList.Resume>) f.getListViewHelper().getAdapter().getData();
	}

	/** Whether the list shows the man's and the woman's resumes. */
	private String shows(String man, String woman) {
		// One letter per matching resume in list order: "wm" means the woman's resume is above the
		// man's. Other resumes add nothing, and an empty list gives "".
		String found = "";
		for (ResumeList.Resume r : shown())
			found += r.getResume_id().equals(man) ? "m" : r.getResume_id().equals(woman) ? "w" : "";
		return found;
	}

	/** Opens a filter panel, picks a left row (and a right row unless -1), waits for the reload; the filter's label. */
	private String choose(int checkBox, int panel, int left, int right) {
		CheckBox cb = f.getView().findViewById(checkBox);
		// Checking the box opens its panel; the assertion stops the test if it did not.
		cb.setChecked(true);
		DimedView dim = f.getView().findViewById(panel);
		assertEquals(View.VISIBLE, dim.getVisibility());
		dim.getLeftListView().performItemClick(null, left, left);
		if (right >= 0) {
			// The right list fills after the left click, so the wait ensures the row to click
			// exists.
			TestServer.waitFor(() -> dim.getRightListView().getCount() > right);
			dim.getRightListView().performItemClick(null, right, right);
		}
		// The idle lets the click's posted reload start, and the wait holds until it ends, so the
		// returned label and the list are the filtered ones.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> !f.getListViewHelper().isLoading());
		return cb.getText().toString();
	}

	/** The list pages; sex, area (a whole area or a street) and work type narrow it. */
	@Test
	public void filtersNarrowTheListAndItPages() throws Exception {
		String man = Hiring.worker("甲", "1", "1021", "11");
		String woman = Hiring.worker("乙", "0", "1032", "22");
		Hiring.company(false);
		// With one resume per page, refresh returns only the woman's resume, which is listed
		// first, hasMore is true, and loadMore brings the man's.
		AppContext.PAGE_SIZE = "1";
		try {
			ResumeListDataSource pages = new ResumeListDataSource(TestServer.ac());
			assertEquals(woman, pages.refresh().get(0).getResume_id());
			assertTrue(pages.hasMore());
			assertEquals(man, pages.loadMore().get(0).getResume_id());
		} finally {
			AppContext.PAGE_SIZE = "10";
		}
		open();
		// Woman above man, the same order the paging gave.
		assertEquals("wm", shows(man, woman));
		// Sex row 1 keeps only resumes with sex "1", and the label turns to 男.
		assertEquals("男", choose(R.id.sex, R.id.sexDimedView, 1, -1));
		for (ResumeList.Resume r : shown())
			assertEquals("1", r.getSex());
		assertEquals("m", shows(man, woman));
		// Sex row 0 clears the sex filter before the area checks.
		choose(R.id.sex, R.id.sexDimedView, 0, -1);
		// A whole area (right row 0) keeps the man only; a street of another area then keeps the
		// woman only.
		assertEquals("越秀区", choose(R.id.address, R.id.addressDimedView, 2, 0));
		assertEquals("m", shows(man, woman));
		assertEquals("新港街", choose(R.id.address, R.id.addressDimedView, 3, 2));
		assertEquals("w", shows(man, woman));
		choose(R.id.address, R.id.addressDimedView, 0, -1);
		// Work type row 2, right row 2, keeps only 泥瓦工 resumes, which leaves the woman.
		assertEquals("泥瓦工", choose(R.id.workType, R.id.workTypeDimedView, 2, 2));
		for (ResumeList.Resume r : shown())
			assertEquals("泥瓦工", r.getPosition_name());
		assertEquals("w", shows(man, woman));
	}

	/** Without membership a row and 发布招聘 show the dialog, whose 升级 opens the VIP page; a member opens the worker and the form. */
	@Test
	public void membershipGatesTheWorkerAndTheForm() throws Exception {
		String resumeId = Hiring.worker("丙", "1", "1011", "11");
		User.Content company = Hiring.company(false);
		open();
		ListView list = f.getView().findViewById(R.id.pullToRefreshListView);
		// As a company without membership, a row tap opens the dialog instead of the worker, and
		// its right button opens the VIP page.
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		Intent vip = shadowOf(host).getNextStartedActivity();
		EnterpriseVipActivity page = Robolectric.buildActivity(EnterpriseVipActivity.class, vip).setup().get();
		assertEquals("您还不是企业会员", text(page, R.id.state));
		f.getView().findViewById(R.id.right_tv).performClick();
		// The post button gets the same dialog, and its left button closes it without starting
		// anything.
		ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());

		// start() returns the running server, which is given membership for the company; logging
		// in again makes the app see it.
		TestServer.start().setVip(company.getUser_id(), true);
		Hiring.login(company.getName());
		list.performItemClick(null, 0, 0);
		// As a member, the row opens the worker's detail with the resume id, and the post button
		// opens the recruit form.
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(WorkerDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(resumeId, opened.getStringExtra("id"));
		f.getView().findViewById(R.id.right_tv).performClick();
		assertEquals(CreateRecruitActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
