/*
 * Lets the user pick a birth date on three wheels, starting at today's date, and shows the
 * resulting age in whole years whenever a wheel moves. The years run from 1900 to the current
 * year, the months from 1 to 12 and the days from 1 to 31. The three indices are the shared state:
 * each listener updates its index, pulls the day back when it passes the end of the chosen month,
 * and refreshes the age through getAge. Saving refuses ages under 16 with a toast. Otherwise it
 * returns the age as "text" and the date as "value" in year-month-day form, then finishes.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.wheelview.ArrayWheelAdapter;
import com.fennotec.component.wheelview.OnWheelChangedListener;
import com.fennotec.component.wheelview.WheelView;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseAgeActivity extends BaseActivity {

	private CTopbarView topbar;
	private TextView content_tv;
	private WheelView yearWheel, monthWheel, dayWheel;
	/**
	 * Months and days have fixed lengths of 12 and 31, so the day wheel always offers 31 entries,
	 * and short months are handled by the listeners.
	 */
	private String[] yearArr, monthArr = new String[12], dayArr = new String[31];
	private ArrayWheelAdapter<String> yearAdapter, monthAdapter, dayAdapter;
	private int curYear = 0, curMonth, curDay;
	/**
	 * These are indices into the arrays, not the values themselves, and initView replaces these
	 * starting values with today's date.
	 */
	private int yearIndex = 60, monthIndex = 0, dayIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_age);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this)).setRightText("保存", saveClicKListener).showRight_tv();

		content_tv = (TextView) findView(R.id.content);
		yearWheel = (WheelView) findView(R.id.yearWheel);
		monthWheel = (WheelView) findView(R.id.monthWheel);
		dayWheel = (WheelView) findView(R.id.dayWheel);
		// ~~初始化
		Calendar calendar = Calendar.getInstance();
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Index 0 is 1900, so year 1900+n sits at index n, which is the last entry for the current
		// year.
		yearIndex = curYear - 1900;
		// Calendar.MONTH is already zero-based and matches the month array directly, while
		// DAY_OF_MONTH starts at 1 and needs the minus one.
		monthIndex = curMonth;
		dayIndex = curDay - 1;
		yearArr = new String[curYear - 1900 + 1];
		for (int i = 1900; i <= curYear; i++) {
			yearArr[i - 1900] = Func.formatToTwo(i) + "";
		}
		for (int i = 1; i <= 12; i++) {
			monthArr[i - 1] = Func.formatToTwo(i) + "";
		}
		for (int i = 1; i <= 31; i++) {
			dayArr[i - 1] = Func.formatToTwo(i) + "";
		}
		yearAdapter = new ArrayWheelAdapter<String>(yearArr);
		monthAdapter = new ArrayWheelAdapter<String>(monthArr);
		dayAdapter = new ArrayWheelAdapter<String>(dayArr);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);
		dayWheel.addChangingListener(dayListener);
		yearWheel.TEXT_SIZE = Func.Dp2Px(_activity, 22f);
		monthWheel.TEXT_SIZE = Func.Dp2Px(_activity, 22f);
		dayWheel.TEXT_SIZE = Func.Dp2Px(_activity, 22f);
		yearWheel.setAdapter(yearAdapter);
		monthWheel.setAdapter(monthAdapter);
		dayWheel.setAdapter(dayAdapter);
		yearWheel.setCyclic(false);
		yearWheel.setLabel("年");
		yearWheel.setCurrentItem(yearIndex);
		monthWheel.setCyclic(false);
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(monthIndex);
		dayWheel.setCyclic(false);
		dayWheel.setLabel("日");
		dayWheel.setCurrentItem(dayIndex);
	}

	private OnWheelChangedListener yearListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			yearIndex = newValue;
			// February's length follows the year, so the day is checked as a month change does.
			monthListener.onChanged(monthWheel, monthIndex, monthIndex);
			content_tv.setText(getAge());
		}
	};

	private OnWheelChangedListener monthListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			monthIndex = newValue;
			// 临时处理下小月底部数据
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, Integer.parseInt(yearArr[yearIndex]));
			cal.set(Calendar.MONTH, Integer.parseInt(monthArr[monthIndex]) - 1);
			int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Only a day past the month's end is corrected, by scrolling the wheel back by the
			// overshoot; day 31 in a 30-day month scrolls by -1 over 250 ms.
			if(Integer.parseInt(dayArr[dayIndex])>maxDate){
				dayWheel.scroll(maxDate-Integer.parseInt(dayArr[dayIndex]), 250);
			}
			content_tv.setText(getAge());
		}
	};

	private OnWheelChangedListener dayListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// 临时处理下小月底部数据
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, Integer.parseInt(yearArr[yearIndex]));
			cal.set(Calendar.MONTH, Integer.parseInt(monthArr[monthIndex]) - 1);
			int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// An out-of-range day is not stored: dayIndex keeps its last valid value and the wheel
			// scrolls back by the overshoot, so picking 30 in a 28-day February scrolls by -2.
			if (Integer.parseInt(dayArr[newValue]) > maxDate) {
				dayWheel.scroll(maxDate - Integer.parseInt(dayArr[newValue]), 250);
			} else {
				dayIndex = newValue;
			}
			content_tv.setText(getAge());
		}
	};

	private View.OnClickListener saveClicKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			String age = content_tv.getText().toString().trim();
			// The age is read back from the label that the listeners fill through getAge, so the
			// check uses the same whole-year count the user sees.
			if (Integer.parseInt(age) < 16) {
				UIHelper.t(_activity, "简历年龄不能低于16岁");
			} else {
				System.out.println("选择的年龄="+Integer.parseInt(age));
				bundle.putString("text", content_tv.getText().toString().trim());
				// The value uses the same year-month-day form that getAge parses.
				bundle.putString("value", yearArr[yearIndex]+"-"+monthArr[monthIndex]+"-"+dayArr[dayIndex]);
				setResult(RESULT_OK, bundle);
				finish();
			}
		}
	};

	/**
	 * Age is the number of birthdays passed, counted by calendar year, month and day. For example,
	 * a birth date three days short of sixteen years ago gives 15. A birth date not before now
	 * gives "0".
	 */
	private String getAge() {
		String birthday = yearArr[yearIndex]+"-"+monthArr[monthIndex]+"-"+dayArr[dayIndex];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(birthday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long curMilli = System.currentTimeMillis();
		long birMilli = date.getTime();
		String age = "0";
		if (curMilli > birMilli) {
			Calendar now = Calendar.getInstance(), bir = Calendar.getInstance();
			bir.setTime(date);
			int years = now.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
			// Month and day are folded into one number to compare dates within a year. A March 8
			// birthday gives 2*100+8 = 208; if today is March 5 (205), the birthday has not come
			// yet, so one year is taken off.
			if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
					< bir.get(Calendar.MONTH) * 100 + bir.get(Calendar.DAY_OF_MONTH)) {
				years--;
			}
			age = years + "";
		}
		return age;
	}
}
