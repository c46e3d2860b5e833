/*
 * Lets the user set a start and an end year by stepping each number up or down by one, or mark the
 * end as "至今" with a toggle, then returns both as strings under "startTime" and "endTime". The
 * starting values come from "sTime" and "eTime" in mBundle. Both callers send the halves of their
 * "start-end" text and rejoin the result with "-".
 */
package com.fennotec.ui.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.ResumeDetail;
import com.fennotec.tooglebutton.ToggleButton;
import com.fennotec.utils.UIHelper;

/**
 * 选择时间
 */
public class ChooseExperienceDateActivity extends BaseActivity implements View.OnClickListener {

	private CTopbarView topbar;
	private ImageView startMinus_iv, startPlus_iv, endMinus_iv, endPlus_iv;
	private TextView startTime_tv, endTime_tv;
	private ToggleButton toggleNow;
	private Button submit_btn;
	private ResumeDetail.Detail morDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_experience_date);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		startMinus_iv = (ImageView) findView(R.id.startMinus);
		startPlus_iv = (ImageView) findView(R.id.startPlus);
		endMinus_iv = (ImageView) findView(R.id.endMinus);
		endPlus_iv = (ImageView) findView(R.id.endPlus);
		startTime_tv = (TextView) findView(R.id.startTime);
		endTime_tv = (TextView) findView(R.id.endTime);
		toggleNow = (ToggleButton) findView(R.id.toggleNow);
		submit_btn = (Button) findView(R.id.submit);

		startMinus_iv.setOnClickListener(this);
		startPlus_iv.setOnClickListener(this);
		endMinus_iv.setOnClickListener(this);
		endPlus_iv.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		String startTime = mBundle.getString("sTime");
		String endTime = mBundle.getString("eTime");
		// Values are shown only when both are present; otherwise the text views keep their layout
		// defaults.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			startTime_tv.setText(startTime);
			// An end of "至今" turns the toggle on instead of filling endTime_tv, so endTime_tv
			// keeps its layout default.
			if ("至今".equals(endTime)) {
				toggleNow.toggleOn();
			} else {
				endTime_tv.setText(endTime);
			}
		}

	}

	@Override
	public void onClick(View v) {
		int num;
		switch (v.getId()) {
			case R.id.submit:
				submit();
				break;
			case R.id.startMinus:
				// The shown text must parse as an integer, because Integer.valueOf throws
				// NumberFormatException otherwise; for example "2010" becomes "2009".
				num = Integer.valueOf(startTime_tv.getText().toString());
				num -= 1;
				startTime_tv.setText(Integer.toString(num));
				break;
			case R.id.startPlus:
				num = Integer.valueOf(startTime_tv.getText().toString());
				num += 1;
				startTime_tv.setText(Integer.toString(num));
				break;
			case R.id.endMinus:
				num = Integer.valueOf(endTime_tv.getText().toString());
				num -= 1;
				endTime_tv.setText(Integer.toString(num));
				break;
			case R.id.endPlus:
				// Same stepping as above, applied to the end year: "2014" becomes "2015".
				num = Integer.valueOf(endTime_tv.getText().toString());
				num += 1;
				endTime_tv.setText(Integer.toString(num));
				break;

			default:
				break;
		}
	}

	private void submit() {
		String startTime = startTime_tv.getText().toString().trim();
		String endTime = endTime_tv.getText().toString().trim();
		// While the toggle is on it overrides whatever end year is shown.
		if (toggleNow.isToggleOn()) {
			endTime = "至今";
		}
		Bundle bundle = new Bundle();
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		setResult(RESULT_OK, bundle);
		finish();
	}

}
