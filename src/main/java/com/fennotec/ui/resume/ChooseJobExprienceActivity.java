/*
 * Edits the work part of a resume from the ResumeDetail.Detail passed under "detail": company,
 * department, work type, a "start-end" date text and a free-text description. The work type row
 * opens ChooseCommonActivity (request 1000), and the date row opens ChooseExperienceDateActivity
 * (request 1001). onActivityResult writes their answers back into the views. Submit validates the
 * fields, copies them into the same Detail and returns it under "detail".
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
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.utils.UIHelper;

/**
 * 选择工作经历
 */
public class ChooseJobExprienceActivity extends BaseActivity implements View.OnClickListener {

	private CTopbarView topbar;
	private EditText company_ed, depart_ed, describe_ed;
	private TextView workType_tv, date_tv;
	private Button submit_btn;
	private View workType_ll, date_ll;

	/**
	 * Received from the launching screen, updated in place by submit and returned as the result.
	 */
	private ResumeDetail.Detail moreDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_job_experience);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		company_ed = (EditText) findView(R.id.company);
		depart_ed = (EditText) findView(R.id.depart);
		workType_tv = (TextView) findView(R.id.workType);
		date_tv = (TextView) findView(R.id.date);
		describe_ed = (EditText) findView(R.id.describe);
		submit_btn = (Button) findView(R.id.submit);
		workType_ll = findView(R.id.workType_ll);
		date_ll = findView(R.id.date_ll);

		workType_ll.setOnClickListener(this);
		date_ll.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		moreDetail = (ResumeDetail.Detail) mBundle.getSerializable("detail");
		company_ed.setText(moreDetail.getWork_company());
		depart_ed.setText(moreDetail.getWork_part());
		workType_tv.setText(moreDetail.getWork_position());
		date_tv.setText(moreDetail.getWork_start_time() + "-" + moreDetail.getWork_end_time());
		// When both times are empty the joined text would be only "-", so it is cleared so that
		// the length checks treat the date as unset.
		if (TextUtils.isEmpty(moreDetail.getWork_start_time()) && TextUtils.isEmpty(moreDetail.getWork_end_time())) {
			date_tv.setText("");
		}
		// The description is filled from Detail.getResponsibilities, which MyResumeDetailActivity
		// copies into the nested Detail after loading.
		describe_ed.setText(moreDetail.getResponsibilities());
	}

	@Override
	public void onClick(View v) {
		Bundle commBundle;
		Bundle workTypeBundle;
		switch (v.getId()) {
			case R.id.submit:
				submit();
				break;
			case R.id.workType_ll:
				workTypeBundle = new Bundle();
				// Asks ChooseCommonActivity for its position list; the answer arrives under "text"
				// and "value".
				workTypeBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_POSITION_1);
				UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, workTypeBundle, 1000);
				break;
			case R.id.date_ll:
				commBundle = new Bundle();
				if (date_tv.length() > 0) {
					// The limit of -1 keeps an empty end part, so "2012-" still has index 1.
					commBundle.putString("sTime", date_tv.getText().toString().trim().split("-", -1)[0]);
					commBundle.putString("eTime", date_tv.getText().toString().trim().split("-", -1)[1]);
				} else {
					commBundle.putString("sTime", "");
					commBundle.putString("eTime", "");
				}
				UIHelper.jumpForResult(_activity, ChooseExperienceDateActivity.class, commBundle, 1001);
				break;

			default:
				break;
		}
	}

	private void submit() {
		// Company, department, work type and date are required in that order, and the first empty
		// one gets a toast; values checked before a failure are already written into moreDetail.
		// The description is optional and is saved even if empty.
		if (company_ed.length() > 0) {
			moreDetail.setWork_company(company_ed.getText().toString().trim());
			if (depart_ed.length() > 0) {
				moreDetail.setWork_part(depart_ed.getText().toString().trim());
				if (workType_tv.length() > 0) {
					moreDetail.setWork_position(workType_tv.getText().toString().trim());
					if (date_tv.length() > 0) {
						// For example "2012-至今" gives start "2012" and end "至今".
						moreDetail.setWork_start_time(date_tv.getText().toString().trim().split("-", -1)[0]);
						moreDetail.setWork_end_time(date_tv.getText().toString().trim().split("-", -1)[1]);
						moreDetail.setResponsibilities(describe_ed.getText().toString().trim());
						Bundle bundle = new Bundle();
						bundle.putSerializable("detail", moreDetail);
						setResult(RESULT_OK, bundle);
						finish();
					} else {
						UIHelper.t(_activity, "请选择时间段");
					}

				} else {
					UIHelper.t(_activity, "请选择工种");
				}

			} else {
				UIHelper.t(_activity, "请填写任职部门");
			}
		} else {
			UIHelper.t(_activity, "请填写公司");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					workType_tv.setText(data.getExtras().getString("text"));
					// The chosen value is kept as the view's tag, while submit stores only the
					// displayed text.
					workType_tv.setTag(data.getExtras().getString("value"));
					break;
				case 1001:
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
