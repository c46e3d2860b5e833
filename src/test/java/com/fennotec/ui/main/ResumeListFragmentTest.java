package com.fennotec.ui.main;

import static com.fennotec.ui.worker.Hiring.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.DimedView;
import com.fennotec.model.ResumeList;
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
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		TestServer.waitFor(() -> rows(f) > 0);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ResumeList.Resume> shown() {
		return (ArrayList<ResumeList.Resume>) f.getListViewHelper().getAdapter().getData();
	}

	/** Picks a row of a filter panel and waits for the list to reload with it. */
	private void choose(int checkBox, int panel, boolean left, int row) {
		((CheckBox) f.getView().findViewById(checkBox)).setChecked(true);
		DimedView dim = f.getView().findViewById(panel);
		assertEquals(View.VISIBLE, dim.getVisibility());
		ListView list = left ? dim.getLeftListView() : dim.getRightListView();
		list.performItemClick(null, row, row);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> !f.getListViewHelper().isLoading());
	}

	private boolean shows(String resumeId) {
		for (ResumeList.Resume r : shown())
			if (r.getResume_id().equals(resumeId))
				return true;
		return false;
	}

	/** The list pages at its end; sex, area (a whole area or a street) and work type narrow it. */
	@Test
	public void filtersNarrowTheListAndItPages() throws Exception {
		String man = Hiring.worker("甲", "1", "1021", "11");
		String woman = Hiring.worker("乙", "0", "1032", "22");
		Hiring.company(false);
		AppContext.PAGE_SIZE = "1";
		try {
			open();
			// one row a page: reaching the list's end loads the next
			TestServer.waitFor(() -> rows(f) >= 2 && !f.getListViewHelper().getDataSource().hasMore());
			assertEquals(woman, shown().get(0).getResume_id());
			assertEquals(man, shown().get(1).getResume_id());
		} finally {
			AppContext.PAGE_SIZE = "10";
		}

		choose(R.id.sex, R.id.sexDimedView, true, 1);
		assertEquals("男", ((CheckBox) f.getView().findViewById(R.id.sex)).getText().toString());
		for (ResumeList.Resume r : shown())
			assertEquals("1", r.getSex());
		assertTrue(shows(man) && !shows(woman));
		choose(R.id.sex, R.id.sexDimedView, true, 0);
		assertTrue(shows(man) && shows(woman));

		DimedView area = f.getView().findViewById(R.id.addressDimedView);
		((CheckBox) f.getView().findViewById(R.id.address)).setChecked(true);
		area.getLeftListView().performItemClick(null, 2, 2);
		choose(R.id.address, R.id.addressDimedView, false, 0);
		assertEquals("越秀区", ((CheckBox) f.getView().findViewById(R.id.address)).getText().toString());
		assertTrue(shows(man) && !shows(woman));
		((CheckBox) f.getView().findViewById(R.id.address)).setChecked(true);
		area.getLeftListView().performItemClick(null, 3, 3);
		choose(R.id.address, R.id.addressDimedView, false, 2);
		assertEquals("新港街", ((CheckBox) f.getView().findViewById(R.id.address)).getText().toString());
		assertTrue(!shows(man) && shows(woman));
		choose(R.id.address, R.id.addressDimedView, true, 0);

		DimedView type = f.getView().findViewById(R.id.workTypeDimedView);
		((CheckBox) f.getView().findViewById(R.id.workType)).setChecked(true);
		type.getLeftListView().performItemClick(null, 2, 2);
		TestServer.waitFor(() -> type.getRightListView().getCount() == 4);
		choose(R.id.workType, R.id.workTypeDimedView, false, 2);
		assertEquals("泥瓦工", ((CheckBox) f.getView().findViewById(R.id.workType)).getText().toString());
		for (ResumeList.Resume r : shown())
			assertEquals("泥瓦工", r.getPosition_name());
		assertTrue(!shows(man) && shows(woman));
	}

	/** Without membership a row and 发布招聘 both show the dialog, whose 升级 opens the VIP page. */
	@Test
	public void withoutMembershipTheDialogLeadsToVip() throws Exception {
		Hiring.worker("丙", "1", "1011", "11");
		Hiring.company(false);
		open();
		ListView list = f.getView().findViewById(R.id.pullToRefreshListView);
		list.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.right).performClick();
		Intent vip = shadowOf(host).getNextStartedActivity();
		assertEquals(EnterpriseVipActivity.class.getName(), vip.getComponent().getClassName());
		EnterpriseVipActivity page = Robolectric.buildActivity(EnterpriseVipActivity.class, vip).setup().get();
		assertEquals("您还不是企业会员", ((TextView) page.findViewById(R.id.state)).getText().toString());
		f.getView().findViewById(R.id.right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	/** A member opens the worker's resume and the job form. */
	@Test
	public void aMemberOpensTheWorkerAndTheForm() throws Exception {
		String resumeId = Hiring.worker("丁", "1", "1011", "11");
		Hiring.company(true);
		open();
		ListView list = f.getView().findViewById(R.id.pullToRefreshListView);
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(WorkerDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(resumeId, opened.getStringExtra("id"));
		f.getView().findViewById(R.id.right_tv).performClick();
		assertEquals(CreateRecruitActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
