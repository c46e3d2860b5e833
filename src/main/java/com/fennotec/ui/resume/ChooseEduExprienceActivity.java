/*
 * Edits the education part of a resume: the ResumeDetail.Detail passed in under "detail" fills the
 * school and major fields and a "start-end" date text. Tapping the date row sends the two halves
 * of that text to ChooseExperienceDateActivity, and its result replaces the date text. On submit
 * the fields are checked, copied into the same Detail and handed back under "detail". The date
 * text is the one piece of shared state: it is joined with "-" on the way in and split on "-" on
 * the way out.
 */
package com.fennotec.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.ResumeDetail;
import com.fennotec.utils.UIHelper;

/**
 * 选择教育背景
 */
public class ChooseEduExprienceActivity extends BaseActivity implements View.OnClickListener {

	private CTopbarView topbar;
	private EditText school_ed, major_ed;
	private TextView date_tv;
	private Button submit_btn;
	private View date_ll;

	/**
	 * Received from the launching screen, updated in place by submit and returned as the result.
	 */
	private ResumeDetail.Detail moreDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_edu_experience);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		school_ed = (EditText) findView(R.id.school);
		major_ed = (EditText) findView(R.id.major);
		date_tv = (TextView) findView(R.id.date);
		submit_btn = (Button) findView(R.id.submit);
		date_ll = findView(R.id.date_ll);

		date_ll.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		moreDetail = (ResumeDetail.Detail) mBundle.getSerializable("detail");
		school_ed.setText(moreDetail.getSchool());
		major_ed.setText(moreDetail.getMajor());
		date_tv.setText(moreDetail.getStudy_start_time() + "-" + moreDetail.getStudy_end_time());
		// If both times are empty the joined text would be just "-", so it is cleared to read as
		// "no date chosen"; the length checks in onClick and submit depend on that.
		if (TextUtils.isEmpty(moreDetail.getStudy_start_time()) && TextUtils.isEmpty(moreDetail.getStudy_end_time())) {
			date_tv.setText("");
		}

	}

	@Override
	public void onClick(View v) {
		Bundle eduBundle;
		switch (v.getId()) {
			case R.id.submit:
				submit();
				break;
			case R.id.date_ll:
				eduBundle = new Bundle();
				// split with limit -1 keeps trailing empty parts, so "2010-" yields ["2010", ""]
				// and index 1 exists.
				if (date_tv.length() > 0) {
					eduBundle.putString("sTime", date_tv.getText().toString().trim().split("-", -1)[0]);
					eduBundle.putString("eTime", date_tv.getText().toString().trim().split("-", -1)[1]);
				} else {
					eduBundle.putString("sTime", "");
					eduBundle.putString("eTime", "");
				}
				// Request code 1000 is matched in onActivityResult.
				UIHelper.jumpForResult(_activity, ChooseExperienceDateActivity.class, eduBundle, 1000);
				break;

			default:
				break;
		}
	}

	private void submit() {
		// Checks run in the order school, major, date; the first empty one shows a toast and
		// stops, but values checked before it are already written into moreDetail.
		if (school_ed.length() > 0) {
			moreDetail.setSchool(school_ed.getText().toString().trim());
			if (major_ed.length() > 0) {
				moreDetail.setMajor(major_ed.getText().toString().trim());
				if (date_tv.length() > 0) {
					// For example "2010-2014" gives start "2010" and end "2014", and "2010-至今"
					// gives end "至今".
					moreDetail.setStudy_start_time(date_tv.getText().toString().trim().split("-", -1)[0]);
					moreDetail.setStudy_end_time(date_tv.getText().toString().trim().split("-", -1)[1]);
					Bundle eduBundle = new Bundle();
					eduBundle.putSerializable("detail", moreDetail);
					setResult(RESULT_OK, eduBundle);
					finish();
				} else {
					UIHelper.t(_activity, "请选择时间段");
				}

			} else {
				UIHelper.t(_activity, "请填写专业");
			}
		} else {
			UIHelper.t(_activity, "请填写学校");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					// The keys match those that ChooseExperienceDateActivity.submit puts in its
					// result.
					date_tv.setText(data.getExtras().getString("startTime") + "-"
							+ data.getExtras().getString("endTime"));
					break;

				default:
					break;
			}
		}
	}

}
