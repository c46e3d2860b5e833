/*
 * Drives the age chooser through its year, month and day wheels: it checks that the zero default
 * is refused as under sixteen, that the day is clamped when the month changes, and that saving
 * returns the age as text and the birth date as value.
 */
package com.fennotec.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.component.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChooseAgeActivityTest {

	@Test
	public void returnsAgeAndBirthDateAndRefusesUnderSixteen() {
		// the profile and resume editors open it with an empty bundle
		Activity a = ChooseCommonActivityTest.open(ChooseAgeActivity.class, new Bundle());
		TextView content = a.findViewById(R.id.content);
		TextView save = a.findViewById(R.id.right_tv);
		assertEquals("0", content.getText().toString());
		save.performClick();
		// The refusal toast is posted, so the looper runs before the toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals("简历年龄不能低于16岁", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Year item 0 is 1900, so index year - 1900 picks a year twenty years back; month index 0
		// is January and day index 30 is the 31st.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
		((WheelView) a.findViewById(R.id.yearWheel)).setCurrentItem(year - 1900);
		((WheelView) a.findViewById(R.id.monthWheel)).setCurrentItem(0);
		((WheelView) a.findViewById(R.id.dayWheel)).setCurrentItem(30);
		// April has 30 days: the day wheel is taken back to the 30th
		((WheelView) a.findViewById(R.id.monthWheel)).setCurrentItem(3);
		// Index 29 is the 30th, the last day April has.
		assertEquals(29, ((WheelView) a.findViewById(R.id.dayWheel)).getCurrentItem());
		String age = content.getText().toString();
		// The age is 20 if the chosen birthday has already passed this year and 19 otherwise, so
		// both are accepted.
		assertTrue(age, age.equals("19") || age.equals("20"));

		save.performClick();
		assertTrue(a.isFinishing());
		assertEquals(age, ChooseCommonActivityTest.result(a, "text"));
		// The value is the date as year-MM-dd, with the month padded to two digits.
		assertEquals(year + "-04-30", ChooseCommonActivityTest.result(a, "value"));
	}
}
