/*
 * Robolectric test for posting a job as a VIP company made by Hiring.company(true). Pickers on the
 * form are answered by feeding results straight into it through its shadow, except the welfare
 * chooser, which is built from the intent the form started and driven tag by tag. After the post
 * succeeds, the jobs list and my-recruits data sources are refreshed from the server to check what
 * was saved.
 */
package com.fennotec.ui.worker;

import static android.app.Activity.RESULT_OK;
import static com.fennotec.ui.worker.Hiring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.adapter.datasource.MyPublishRecruitListDataSource;
import com.fennotec.adapter.datasource.RecruitListDataSource;
import com.fennotec.component.FlowLayout;
import com.fennotec.model.MyPublishRecruitList;
import com.fennotec.model.RecruitList;
import com.fennotec.ui.common.ChooseCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CreateRecruitActivityTest {
	/**
	 * Rebuilt in setUp for each test, so a form never carries state from another test.
	 */
	private CreateRecruitActivity a;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		Hiring.company(true);
		// 发布招聘 on the workers' tab opens the form with no extras
		a = Robolectric.buildActivity(CreateRecruitActivity.class).setup().get();
	}

	/** Taps a row of the form and answers the picker it opened; returns the picker's intent. */
	private Intent pick(int row, String text, String value) {
		a.findViewById(row).performClick();
		// Takes the intent the row just started; a null text leaves the picker unanswered, so the
		// caller can drive it itself.
		Intent picker = shadowOf(a).getNextStartedActivity();
		if (text != null)
			shadowOf(a).receiveResult(picker, RESULT_OK, new Intent().putExtra("text", text).putExtra("value", value));
		return picker;
	}

	private static CheckBox tag(FlowLayout tags, int i) {
		// Each welfare tag is a child layout whose CheckBox has the id name.
		return (CheckBox) tags.getChildAt(i).findViewById(R.id.name);
	}

	/** The form with a position, salary, sex and welfare (six at most; a custom tag added and removed) is posted and listed. */
	@Test
	public void postAJobSeenInTheJobsListAndMyRecruits() throws Exception {
		// The position picker is opened with the position-list type, read with -1 as the default
		// when the extra is absent.
		assertEquals(ChooseCommonActivity.TYPE_CHOOSE_POSITION_1, pick(R.id.workType_ll, "木工学徒", "12").getIntExtra("type", -1));
		ChooseCommonActivity.ChooseCommonBean salaries = (ChooseCommonActivity.ChooseCommonBean) pick(R.id.salary_ll, "3000-5000元", "3000-5000元").getSerializableExtra("bean");
		// The salary list passed to the picker starts with "面议".
		assertEquals("面议", salaries.getItemBeans().get(0).getText());
		pick(R.id.sex_ll, "男", "1");
		((EditText) a.findViewById(R.id.recruitCount)).setText("3");
		((EditText) a.findViewById(R.id.contactOneName)).setText("李四");
		((EditText) a.findViewById(R.id.contactOnePhone)).setText("13800000002");

		Intent opened = pick(R.id.benefits_ll, null, null);
		ChooseBenefitsActivity b = Robolectric.buildActivity(ChooseBenefitsActivity.class, opened).setup().get();
		FlowLayout tags = b.findViewById(R.id.benefits);
		// Eight tags load from the server; index 6 is the one that opens the dialog for adding a
		// tag.
		TestServer.waitFor(() -> tags.getChildCount() == 8);
		tag(tags, 6).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.input)).setText("交通补贴");
		add.findViewById(R.id.submit).performClick();
		// The added tag makes nine children, and it sits at index 6.
		TestServer.waitFor(() -> tags.getChildCount() == 9);
		// Seven taps on tags 0 to 6: the first six check, and the seventh, on the custom tag, is
		// refused with the six-at-most toast and stays unchecked.
		for (int i = 0; i < 7; i++)
			tag(tags, i).performClick();
		assertEquals("最多选择六种福利", ShadowToast.getTextOfLatestToast());
		assertFalse(tag(tags, 6).isChecked());
		tag(tags, 8).performClick();
		// Preset tags show no delete button; only the custom one at index 6 can be removed, which
		// brings the count back to eight.
		assertEquals(View.GONE, tags.getChildAt(0).findViewById(R.id.delete).getVisibility());
		tags.getChildAt(6).findViewById(R.id.delete).performClick();
		TestServer.waitFor(() -> tags.getChildCount() == 8);
		b.findViewById(R.id.right_tv).performClick();
		Intent chosen = shadowOf(b).getResultIntent();
		// Only the six preset tags stay checked, so the returned values are "1,2,3,4,5,6".
		assertEquals("1,2,3,4,5,6", chosen.getStringExtra("value"));
		shadowOf(a).receiveResult(opened, RESULT_OK, chosen);
		assertEquals("包吃,包住,五险一金,年终奖,加班补助,带薪年假", text(a, R.id.benefits));

		a.findViewById(R.id.submit).performClick();
		// Posting is asynchronous; the success view appears only after the server accepts it.
		TestServer.waitFor(() -> a.findViewById(R.id.success) != null);

		AppContext ac = TestServer.ac();
		ArrayList<RecruitList.Recruit> jobs = new RecruitListDataSource(ac).refresh();
		// The new job is the second entry of the refreshed jobs list and carries the company name
		// "木作坊" plus the company's phone.
		assertEquals("木工学徒", jobs.get(1).getPosition_name());
		assertEquals("木作坊" + ac.name, jobs.get(1).getCompany_name());
		ArrayList<MyPublishRecruitList.MyPublishRecruit> mine = new MyPublishRecruitListDataSource(ac).refresh();
		assertEquals(1, mine.size());
		assertEquals("3000-5000元", mine.get(0).getSalary_desc());
		assertEquals("包吃,包住,五险一金,年终奖,加班补助,带薪年假", mine.get(0).getWelfares());
		// The enter button on the success view closes the form.
		a.findViewById(R.id.enter).performClick();
		assertTrue(a.isFinishing());
	}
}
