/*
 * Robolectric tests for the experience period picker, opened the way the education and job
 * experience screens open it: a Bundle with "sTime" and "eTime" years as strings, where "至今"
 * stands for an open end. The plus and minus buttons step the shown years one at a time, and the
 * toggleNow switch overrides the end year. submit finishes the screen with RESULT_OK and the
 * "startTime" and "endTime" extras. open and result are package-level statics, so other tests in
 * the package can reuse them.
 */
package com.fennotec.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.tooglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseExperienceDateActivityTest {

	/** Opened as the education and job experience screens open it, with the range they show. */
	static Activity open(String sTime, String eTime) throws Exception {
		// The server is started before the activity is built, because the intent uses
		// TestServer.ac() as its context.
		TestServer.start();
		Bundle b = new Bundle();
		b.putString("sTime", sTime);
		b.putString("eTime", eTime);
		return Robolectric.buildActivity(ChooseExperienceDateActivity.class,
				new Intent(TestServer.ac(), ChooseExperienceDateActivity.class).putExtras(b)).setup().get();
	}

	static String result(Activity a, String key) {
		// Reading a result also checks that the screen finished with RESULT_OK; the extras come
		// from the result intent the shadow recorded.
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getExtras().getString(key);
	}

	@Test
	public void stepsTheYearsAndReturnsTheRange() throws Exception {
		Activity a = open("2008", "2012");
		ToggleButton now = a.findViewById(R.id.toggleNow);
		assertFalse(now.isToggleOn());
		// Trace: start 2008 plus one gives 2009; end 2012 minus two gives 2010. Those are the two
		// returned years.
		a.findViewById(R.id.startPlus).performClick();
		a.findViewById(R.id.endMinus).performClick();
		a.findViewById(R.id.endMinus).performClick();
		assertEquals("2009", ((TextView) a.findViewById(R.id.startTime)).getText().toString());
		a.findViewById(R.id.submit).performClick();
		assertEquals("2009", result(a, "startTime"));
		assertEquals("2010", result(a, "endTime"));
	}

	@Test
	public void untilNowToggleOverridesTheEndYear() throws Exception {
		// An end of "至今" opens with the toggle already on, and submitting returns "至今" again
		// rather than a year.
		Activity a = open("2010", "至今");
		ToggleButton now = a.findViewById(R.id.toggleNow);
		assertTrue(now.isToggleOn());
		assertEquals("2010", ((TextView) a.findViewById(R.id.startTime)).getText().toString());
		a.findViewById(R.id.submit).performClick();
		assertEquals("2010", result(a, "startTime"));
		assertEquals("至今", result(a, "endTime"));

		// no range yet: the screen shows its own years, and the toggle turns on by a tap
		Activity empty = open("", "");
		empty.findViewById(R.id.endPlus).performClick();
		String end = ((TextView) empty.findViewById(R.id.endTime)).getText().toString();
		// Throws NumberFormatException if the end shown is not a plain year, which makes this line
		// an assertion.
		Integer.parseInt(end);
		// Tapping the toggle turns it on, so the end comes back as "至今" whatever year was shown.
		empty.findViewById(R.id.toggleNow).performClick();
		empty.findViewById(R.id.submit).performClick();
		assertEquals("至今", result(empty, "endTime"));
	}
}
