/*
 * Drives the date and time picker by setting its wheels directly, then checks the display text and
 * the value its listener receives on save.
 */
package com.fennotec.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.fennotec.R;
import com.fennotec.component.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

	@Test
	public void handsBackThePickedDateAndTime() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DateTimePickerDialog dialog = new DateTimePickerDialog(host, R.style.bottom_dialog);
		// The listener writes its arguments into this array so the assertions can read them after
		// the click.
		String[] picked = new String[2];
		dialog.setListner((d, text, value) -> {
			picked[0] = text;
			picked[1] = value;
		});
		dialog.show();
		// 40 days ahead of today, at 09:07
		((WheelView) dialog.findViewById(R.id.dateWheel)).setCurrentItem(365 + 40);
		((WheelView) dialog.findViewById(R.id.hourWheel)).setCurrentItem(9);
		((WheelView) dialog.findViewById(R.id.minuteWheel)).setCurrentItem(7);
		dialog.findViewById(R.id.save).performClick();

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 40);
		// Item 365 + 40 on the date wheel is expected to be today plus 40 days, so the value is
		// today's date moved 40 days, as yyyy-MM-dd, followed by the hour and minute.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 09:07", picked[1]);
		// Only the first six characters of the display text are checked against the month-day
		// pattern and the last six against the time.
		assertEquals(new SimpleDateFormat("MM月dd日").format(day.getTime()), picked[0].substring(0, 6));
		assertEquals(" 09:07", picked[0].substring(picked[0].length() - 6));
		// Saving also closes the dialog.
		assertFalse(dialog.isShowing());
	}
}
