/*
 * Robolectric tests for creating and editing a resume through the real screens, with a fresh
 * signed-up user from setUp. pick and choose answer ChooseCommonActivity lists, including the
 * two-level ones where a first row opens a second list. period accepts the year picker's preset
 * range. The tests create a full resume and read it back on MyResumeDetailActivity, check the
 * leave prompt, reopen periods saved without an end year, and save an edited work type.
 */
package com.fennotec.ui.resume;

import static com.fennotec.TestServer.waitFor;
import static com.fennotec.ui.Jobs.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.component.wheelview.WheelView;
import com.fennotec.model.AddResume;
import com.fennotec.ui.common.ChooseAgeActivity;
import com.fennotec.ui.common.ChooseCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditResumeActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.signUp();
	}

	/** Picks row first in the chooser the field opens, then row second in the list that one opens (if not -1). */
	private static void pick(Activity from, int field, int first, int second) {
		// The field's row must start a ChooseCommonActivity, or open fails.
		tap(from, field);
		ChooseCommonActivity c = open(from, ChooseCommonActivity.class);
		choose(c, first);
		if (second >= 0) {
			// Two-level lists such as area then street: the first choice opens a second chooser on
			// top of the first.
			ChooseCommonActivity c2 = open(c, ChooseCommonActivity.class);
			choose(c2, second);
			// The inner chooser answers the outer one first; only then can the outer one answer
			// the screen that opened it.
			answer(c, c2);
		}
		answer(from, c);
	}

	private static void choose(ChooseCommonActivity c, int row) {
		ListView lv = c.findViewById(R.id.list);
		// Rows load asynchronously, so the helper waits until the wanted row exists; row is used
		// as both position and id.
		waitFor(() -> lv.getCount() > row);
		lv.performItemClick(null, row, row);
	}

	/** The period picker, answered with its preset years. */
	private static void period(Activity from) {
		tap(from, R.id.date_ll);
		ChooseExperienceDateActivity d = open(from, ChooseExperienceDateActivity.class);
		// Submitting untouched keeps the years the picker shows by itself.
		tap(d, R.id.submit);
		answer(from, d);
	}

	@Test
	public void createWithEducationAndWorkThenSeeItInMyResume() {
		CreateResumeTipActivity tip = Robolectric.buildActivity(CreateResumeTipActivity.class).setup().get();
		tap(tip, R.id.enter);
		EditResumeActivity edit = open(tip, EditResumeActivity.class);
		type(edit, R.id.name, "张三丰");
		tap(edit, R.id.age_ll);
		ChooseAgeActivity age = open(edit, ChooseAgeActivity.class);
		WheelView year = age.findViewById(R.id.yearWheel);
		// Moves the year wheel 30 items back from where it opened before confirming the age.
		year.setCurrentItem(year.getCurrentItem() - 30);
		tap(age, R.id.right_tv);
		answer(edit, age);
		type(edit, R.id.nativePlace, "湖南");
		type(edit, R.id.contactPhone, "13812345678");
		// Row 1 then row 0 of the area lists gives the area and street shown as "越秀区-北京街".
		pick(edit, R.id.address_ll, 1, 0);
		assertEquals("越秀区-北京街", text(edit, R.id.addressArea));
		// Rows 1 and 0 give the position later shown as "油漆工" under the category "装修".
		pick(edit, R.id.workType_ll, 1, 0);
		pick(edit, R.id.workYear_ll, 1, -1);
		// Salary row 3 ends up as "3000-5000元" on the resume page.
		pick(edit, R.id.salary_ll, 3, -1);
		type(edit, R.id.brief, "踏实肯干");
		tap(edit, R.id.more);
		// Degree row 2 is read back as "高中".
		pick(edit, R.id.degree_ll, 2, -1);

		tap(edit, R.id.eduExperience_ll);
		ChooseEduExprienceActivity edu = open(edit, ChooseEduExprienceActivity.class);
		type(edu, R.id.school, "长沙一中");
		// School alone is not enough: submit is refused until a major is typed.
		tap(edu, R.id.submit);
		toast("请填写专业");
		type(edu, R.id.major, "机电");
		period(edu);
		tap(edu, R.id.submit);
		answer(edit, edu);

		tap(edit, R.id.workExperience_ll);
		ChooseJobExprienceActivity job = open(edit, ChooseJobExprienceActivity.class);
		type(job, R.id.company, "长沙装饰公司");
		type(job, R.id.depart, "施工部");
		// Rows 1 and 1 of the position lists give "泥瓦工", the last word of the work experience
		// checked at the end.
		pick(job, R.id.workType_ll, 1, 1);
		period(job);
		type(job, R.id.describe, "刷墙");
		tap(job, R.id.submit);
		answer(edit, job);
		assertTrue(text(edit, R.id.eduExperience).contains("长沙一中 机电"));

		tap(edit, R.id.submit);
		toast("添加简历成功");
		// Once the editor answers the tip screen, the tip finishes and starts
		// MyResumeDetailActivity.
		answer(tip, edit);
		assertTrue(tip.isFinishing());
		MyResumeDetailActivity my = open(tip, MyResumeDetailActivity.class);
		// A non-empty title is the sign that the resume has loaded from the server.
		waitFor(() -> text(my, R.id.recruitName).length() > 0);
		assertEquals("油漆工  3000-5000元", text(my, R.id.recruitName));
		assertEquals("装修/油漆工", text(my, R.id.applyRecruit));
		assertEquals("高中", text(my, R.id.degree));
		assertTrue(text(my, R.id.eduExperience).endsWith("长沙一中 机电"));
		assertTrue(text(my, R.id.workExperience).endsWith("长沙装饰公司 施工部 泥瓦工"));
	}

	/** My resume, opened once one is made. */
	private MyResumeDetailActivity myResume() {
		// resume() makes the resume before the detail screen is built, so the screen has one to
		// load.
		resume();
		MyResumeDetailActivity my = Robolectric.buildActivity(MyResumeDetailActivity.class).setup().get();
		waitFor(() -> text(my, R.id.recruitName).length() > 0);
		return my;
	}

	@Test
	public void leavingPromptsOnlyAfterAChangeAndNeverFails() {
		MyResumeDetailActivity my = myResume();
		tap(my, R.id.right_tv);
		EditResumeActivity edit = open(my, EditResumeActivity.class);
		// Leaving with nothing changed closes the editor at once and shows no dialog.
		tap(edit, R.id.left_ib);
		assertTrue(edit.isFinishing());
		assertEquals(null, ShadowDialog.getLatestDialog());

		tap(my, R.id.right_tv);
		edit = open(my, EditResumeActivity.class);
		// A changed work type makes the back button ask first; the dialog's right button then
		// closes the editor.
		pick(edit, R.id.workType_ll, 0, 0);
		tap(edit, R.id.left_ib);
		assertFalse(edit.isFinishing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.right).performClick();
		assertTrue(edit.isFinishing());
	}

	/** Periods kept with a start year and no end year open and save again. */
	@Test
	public void periodsWithoutAnEndYearOpenAndSave() {
		AppContext ac = TestServer.ac();
		TestServer.Reply r = new TestServer.Reply();
		// Added through the API directly so the periods can be stored half empty. Education runs
		// from "2010" with an empty end, and work starts "2012" with an empty end.
		ac.api.addResume(r, "李四", "1", "1990-01-01", "广东", "13700000000", null, null, "1", "广州", "101", "天河区",
				"1011", "石牌街", "1号", "21", "1-3年", "3000", "5000", "", "能干", null, "初中", "一中", "机电", "2010", "",
				"装饰公司", "施工部", "泥瓦工", "", "2012", "");
		// Setting resume_id is what makes MyResumeDetailActivity show this resume.
		ac.resume_id = ((AddResume) r.await()).getContent().getResume_id();
		MyResumeDetailActivity my = Robolectric.buildActivity(MyResumeDetailActivity.class).setup().get();
		waitFor(() -> text(my, R.id.recruitName).length() > 0);
		tap(my, R.id.right_tv);
		EditResumeActivity edit = open(my, EditResumeActivity.class);
		tap(edit, R.id.eduExperience_ll);
		ChooseEduExprienceActivity edu = open(edit, ChooseEduExprienceActivity.class);
		// An empty end year is shown as "2010-" and still submits.
		assertEquals("2010-", text(edu, R.id.date));
		tap(edu, R.id.submit);
		assertTrue(edu.isFinishing());

		tap(edit, R.id.workExperience_ll);
		ChooseJobExprienceActivity job = open(edit, ChooseJobExprienceActivity.class);
		tap(job, R.id.date_ll);
		Intent period = started(job);
		// The picker is started with the stored start and an empty end rather than a default
		// range.
		assertEquals("2012", period.getStringExtra("sTime"));
		assertEquals("", period.getStringExtra("eTime"));
		tap(job, R.id.submit);
		assertTrue(job.isFinishing());
	}

	@Test
	public void saveAnEditedWorkType() {
		MyResumeDetailActivity my = myResume();
		assertEquals("装修/油漆工", text(my, R.id.applyRecruit));
		tap(my, R.id.right_tv);
		EditResumeActivity edit = open(my, EditResumeActivity.class);
		// Rows 0 and 0 give "木工师傅". After saving and reloading, the detail shows it as "木工/木工师傅"
		// while the brief keeps its old text.
		pick(edit, R.id.workType_ll, 0, 0);
		assertEquals("木工师傅", text(edit, R.id.workType));
		tap(edit, R.id.submit);
		toast("保存成功");
		answer(my, edit);
		waitFor(() -> text(my, R.id.applyRecruit).equals("木工/木工师傅"));
		assertEquals("能干", text(my, R.id.brief));
	}
}
