/*
 * Bottom-anchored dialog with three wheels (date, hour and minute) for picking a time within about
 * a year either side of now. initWheel builds two parallel arrays: dateArr holds display labels
 * with month, day and weekday, and dateValueArr holds the matching unpadded year-month-day string
 * at the same index. The wheel change listeners only record the selected indices. Nothing is read
 * until save is tapped; then onClick turns the indices into a display text and a padded value
 * string, passes both to the listener set through setListner, and dismisses the dialog.
 */
package com.fennotec.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.component.wheelview.ArrayWheelAdapter;
import com.fennotec.component.wheelview.OnWheelChangedListener;
import com.fennotec.component.wheelview.WheelView;
import com.fennotec.utils.Func;

import java.util.Calendar;

/**
 * 日期时间选择弹框
 * 
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

	/**
	 * Gets both the human-readable label and the machine value for the same choice, so callers can
	 * show one and store the other.
	 */
	public interface OneDateTimePickerListener {
		public void onDateTimePicker(DateTimePickerDialog dialog, String text,
				String value);
	}

	private Context context;
	private TextView save_tv;
	private WheelView dateWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private ArrayWheelAdapter<String> dateAdapter;
	private ArrayWheelAdapter<String> hourAdapter;
	private ArrayWheelAdapter<String> minuteAdapter;
	private OneDateTimePickerListener listner;
	/**
	 * Must stay index-aligned with dateArr, because onClick reads both arrays with the same
	 * dateIndex.
	 */
	private String[] dateValueArr;
	 private String[] dateArr;
	private String[] hourArr;
	private String[] minuteArr;

	// the date list starts 365 days back, so this index is today
	private int dateIndex = 365;
	/**
	 * Starts at 0, so the hour and minute wheels first show 00 rather than the current time.
	 */
	private int hourIndex;
	private int minuteIndex;

	public DateTimePickerDialog(Context context) {
		super(context);
		init(context);
	}

	public DateTimePickerDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {

		this.context = context;

		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		w.setAttributes(lp);

		setCanceledOnTouchOutside(true);
		View contentView = View.inflate(context,
				R.layout.dialog_datetime_picker, null);
		setContentView(contentView);
		save_tv = (TextView) findViewById(R.id.save);
		dateWheel = (WheelView) findViewById(R.id.dateWheel);
		hourWheel = (WheelView) findViewById(R.id.hourWheel);
		minuteWheel = (WheelView) findViewById(R.id.minuteWheel);
		save_tv.setOnClickListener(this);
		initWheel();
	}

	private void initWheel() {
		// The 22dp text size is converted to pixels for each wheel.
		dateWheel.TEXT_SIZE = Func.Dp2Px(context, 22.0F);
		hourWheel.TEXT_SIZE = Func.Dp2Px(context, 22.0F);
		minuteWheel.TEXT_SIZE = Func.Dp2Px(context, 22.0F);
		// one year back and one year ahead of today
		dateArr = new String[730];
		dateValueArr = new String[730];
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.add with DAY_OF_MONTH rolls over months and years, so stepping one day from the
		// last day of a month lands on the first of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, -365);
		for (int i = 0; i < dateArr.length; i++) {
			// The month gets +1 because Calendar months are 0-based: month index 2 becomes 3, so
			// the fifth of March is stored unpadded as year-3-5.
			dateValueArr[i] = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH);
			// The label pads month and day to two digits, for example 03月05日, then adds two spaces
			// and the weekday name from Func.formatWeekAbNormal.
			dateArr[i] = Func.formatToTwo(calendar.get(Calendar.MONTH) + 1)
					+ "月" + Func.formatToTwo(calendar.get(Calendar.DAY_OF_MONTH))
					+ "日  "
					+ Func.formatWeekAbNormal(calendar.get(Calendar.DAY_OF_WEEK));
			// Advancing after each store gives 730 consecutive days: index 0 is 365 days ago, and
			// index 729 is 364 days ahead.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		hourArr = new String[24];
		for (int i = 0; i < hourArr.length; i++) {
			hourArr[i] = Func.formatToTwo(i);
		}
		minuteArr = new String[60];
		for (int i = 0; i < minuteArr.length; i++) {
			minuteArr[i] = Func.formatToTwo(i);
		}
		dateAdapter = new ArrayWheelAdapter<String>(dateArr);
		hourAdapter = new ArrayWheelAdapter<String>(hourArr);
		minuteAdapter = new ArrayWheelAdapter<String>(minuteArr);
		// The listeners keep dateIndex, hourIndex and minuteIndex in step with the wheels; onClick
		// reads only these fields.
		dateWheel.addChangingListener(dateListener);
		hourWheel.addChangingListener(hourListener);
		minuteWheel.addChangingListener(minuteListener);

		dateWheel.setAdapter(dateAdapter);
		hourWheel.setAdapter(hourAdapter);
		minuteWheel.setAdapter(minuteAdapter);
		// The date wheel stops at both ends of its range, while the hour and minute wheels wrap,
		// so 23 is followed by 00.
		dateWheel.setCyclic(false);
		dateWheel.setLabel("");
		dateWheel.setCurrentItem(dateIndex);
		hourWheel.setCyclic(true);
		hourWheel.setLabel("");
		hourWheel.setCurrentItem(hourIndex);
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("");
		minuteWheel.setCurrentItem(minuteIndex);
	}

	private OnWheelChangedListener dateListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			dateIndex = newValue;
		}
	};

	private OnWheelChangedListener hourListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			hourIndex = newValue;
		}
	};
	private OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			minuteIndex = newValue;
		}
	};

	public void setListner(OneDateTimePickerListener listner) {
		this.listner = listner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			if (this.listner != null) {
				// The stored value is split on "-" and each part is passed through formatToTwo.
				// For example, year-3-5 with hourIndex 9 and minuteIndex 7 gives the value
				// year-03-05 09:07 and the text 03月05日 plus the weekday, then 09:07.
				String[] arr = dateValueArr[dateIndex].split("-");
				String year = Func.formatToTwo(Integer.parseInt(arr[0]));
				String month = Func.formatToTwo(Integer.parseInt(arr[1]));
				String day = Func.formatToTwo(Integer.parseInt(arr[2]));
				String hour = hourArr[hourIndex];
				String minute = minuteArr[minuteIndex];
				String text = dateArr[dateIndex] + " " + hour + ":" + minute;
				String value = year + "-" + month + "-" + day + " " + hour
						+ ":" + minute;
				this.listner.onDateTimePicker(this, text, value);
			}
			// The dialog is dismissed even when no listener is set.
			dismiss();
			break;
		}
	}
}
