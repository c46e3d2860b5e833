/*
 * Shows the current user's resume: loadData asks ac.api for the resume of ac.resume_id, with this
 * activity receiving the onApi callbacks. A successful response is stored in detail and rendered
 * into the text views. loadViewHelper switches the scroll area between loading, content and
 * failure states, and its retry click calls loadData again. The "修改" action passes the loaded
 * detail to EditResumeActivity, and a successful edit triggers a reload.
 */
package com.fennotec.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeDetail;
import com.fennotec.utils.UIHelper;

/**
 * 我的简历详情
 */
public class MyResumeDetailActivity extends BaseActivity {

	private CTopbarView topbar;

	private ImageView avatar_iv;
	private TextView recruitName_tv, salary_tv, address_tv, nativePlace_tv, age_tv, workYear_tv, applyRecruit_tv,
			brief_tv, goodAt_tv, degree_tv, contactName_tv, contactPhone_tv, eduExperience_tv, workExperience_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myresume_detail);
		initView();
		loadData();
	}

	/**
	 * Called from onCreate, from the failure view's retry click and after a successful edit.
	 */
	private void loadData() {
		ac.api.getResumeDetail(this, ac.resume_id, null);
	}

	private View.OnClickListener rightClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// detail stays null until the first successful load, so tapping the edit action before
			// then does nothing.
			if (detail != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("detail", detail);
				UIHelper.jumpForResult(_activity, EditResumeActivity.class, bundle, 1000);
			}

		}
	};
	/**
	 * Set only in onApiSuccess when the response is OK.
	 */
	private ResumeDetail detail;

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("我的简历").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setRightText("修改", rightClickListener);

		avatar_iv = (ImageView) findView(R.id.avatar);
		recruitName_tv = (TextView) findView(R.id.recruitName);
		salary_tv = (TextView) findView(R.id.salary);
		address_tv = (TextView) findView(R.id.address);
		nativePlace_tv = (TextView) findView(R.id.nativePlace);
		age_tv = (TextView) findView(R.id.age);
		workYear_tv = (TextView) findView(R.id.workYear);
		applyRecruit_tv = (TextView) findView(R.id.applyRecruit);
		brief_tv = (TextView) findView(R.id.brief);
		goodAt_tv = (TextView) findView(R.id.goodAt);
		degree_tv = (TextView) findView(R.id.degree);
		contactName_tv = (TextView) findView(R.id.contactName);
		contactPhone_tv = (TextView) findView(R.id.contactPhone);
		eduExperience_tv = (TextView) findView(R.id.eduExperience);
		workExperience_tv = (TextView) findView(R.id.workExperience);

		loadViewHelper.init(findViewById(R.id.scrollView), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();

			}
		});
	}

	public void render(ResumeDetail detail) {
		// The avatar file name from the response is appended to a fixed file-server base path.
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + detail.getContent().getWorker_head_pic(),
				avatar_iv);
		recruitName_tv.setText(detail.getContent().getPosition_name() + "  " + detail.getContent().getSalary_desc());
		salary_tv.setText(detail.getContent().getSalary_desc());
		nativePlace_tv.setText(detail.getContent().getNative_place());
		address_tv.setText(detail.getContent().getCity_name() + detail.getContent().getArea_name()
				+ detail.getContent().getStreet_name() + detail.getContent().getAddress());
		age_tv.setText(detail.getContent().getAge() + "岁");
		workYear_tv.setText(detail.getContent().getYear_scale());
		applyRecruit_tv.setText(detail.getContent().getPosition_type() + "/" + detail.getContent().getPosition_name());
		brief_tv.setText(detail.getContent().getIntro());
		goodAt_tv.setText(detail.getContent().getSpeciality());
		degree_tv.setText(detail.getContent().getDetail().getEducation());
		contactName_tv.setText(detail.getContent().getWorker_name());
		contactPhone_tv.setText(detail.getContent().getContact_phone());

		eduExperience_tv.setText(detail.getContent().getDetail().getStudy_start_time() + "-"
				+ detail.getContent().getDetail().getStudy_end_time() + " " + detail.getContent().getDetail().getSchool()
				+ " " + detail.getContent().getDetail().getMajor());
		// With every part empty the text is "-  ", which trims to "-" (length 1), so it is
		// cleared.
		if (eduExperience_tv.getText().toString().trim().length() == 1) {
			eduExperience_tv.setText("");
		}

		workExperience_tv.setText(detail.getContent().getDetail().getWork_start_time() + "-"
				+ detail.getContent().getDetail().getWork_end_time() + " "
				+ detail.getContent().getDetail().getWork_company() + " "
				+ detail.getContent().getDetail().getWork_part() + " "
				+ detail.getContent().getDetail().getWork_position());
		// Same rule as above: four empty parts give "-   ", which trims to "-" and is cleared.
		if (workExperience_tv.getText().toString().trim().length() == 1) {
			workExperience_tv.setText("");
		}
		// A disable status of "1" marks the resume as deleted in the title.
		if ("1".equals(detail.getContent().getDisable_status())) {
			topbar.getTitle_tv().setText("我的简历（已删除）");
		}

	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		loadViewHelper.showLoading();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		// Runs for every response, whether OK or not, before the result is checked.
		topbar.showRight_tv();
		loadViewHelper.restore();
		if (res.isOK()) {
			detail = (ResumeDetail) res;
			// 工作职责
			detail.getContent().getDetail().setResponsibilities(detail.getContent().getResponsibilities());
			render(detail);
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		// A network failure shows the failure view, whose click retries via loadData.
		loadViewHelper.showFail();
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		// A response that cannot be parsed is handled the same way as a network failure.
		loadViewHelper.showFail();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 编辑简历
				case 1000:
					// Reloads so that the screen shows what the edit saved.
					loadData();
					break;

				default:
					break;
			}
		}
	}
}
