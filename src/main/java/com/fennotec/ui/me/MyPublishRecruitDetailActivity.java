/*
 * Detail screen for one of the user's published recruit posts, loaded by the id extra into a view
 * that loadViewHelper switches between loading, content and retry. Refresh, pause/resume and
 * delete all go through action(), which saves the operation type in lastAction so onApiSuccess can
 * tell which opRecruit reply arrived. The status starts from the recruit_status extra, is updated
 * locally after each operation, and is copied with the row's pos into
 * MyPublishRecruitListFragment's static fields for the list.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.RecruitDetail;
import com.fennotec.model.Result;
import com.fennotec.ui.me.fragment.MyPublishRecruitListFragment;
import com.fennotec.utils.UIHelper;

/**
 * 我发布的一条招聘：刷新、暂停/恢复、删除。改动经 MyPublishRecruitListFragment 的 pos 和 recruit_status
 * 交回列表（删除时 recruit_status 为空）
 */
public class MyPublishRecruitDetailActivity extends BaseActivity implements View.OnClickListener {
	private CTopbarView topbar;
	private TextView recruitName_tv;
	private TextView salary_tv;
	private TextView createDate_tv;
	private TextView visitCount_tv;
	private TextView recruitCount_tv;
	private TextView benefits_tv;
	private TextView requires_tv;
	private TextView contactNameOne_tv;
	private TextView contactPhoneOne_tv;
	private TextView contactNameTwo_tv;
	private TextView contactPhoneTwo_tv;
	private TextView state_tv;
	private TextView pause_tv;
	/** "1" 正在招聘，其他为暂停 */
	private String recruit_status;
	/** 最近一次操作的类型：1 刷新 2 暂停 3 删除 4 恢复 */
	private String lastAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_recruit_detail);
		// Read before initView, whose showStatus call needs it.
		recruit_status = mBundle.getString("recruit_status");
		initView();
		loadData();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("招聘详情").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		recruitName_tv = findView(R.id.recruitName);
		salary_tv = findView(R.id.salary);
		createDate_tv = findView(R.id.createDate);
		visitCount_tv = findView(R.id.visitCount);
		recruitCount_tv = findView(R.id.recruitCount);
		benefits_tv = findView(R.id.benefits);
		requires_tv = findView(R.id.requires);
		contactNameOne_tv = findView(R.id.contactNameOne);
		contactPhoneOne_tv = findView(R.id.contactPhoneOne);
		contactNameTwo_tv = findView(R.id.contactNameTwo);
		contactPhoneTwo_tv = findView(R.id.contactPhoneTwo);
		state_tv = findView(R.id.state);
		pause_tv = findView(R.id.pause);
		findView(R.id.refresh).setOnClickListener(this);
		pause_tv.setOnClickListener(this);
		findView(R.id.delete).setOnClickListener(this);
		// The retry click reloads the detail after a failed fetch.
		loadViewHelper.init(findView(R.id.scrollView), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		// The status from the start bundle shows at once, before the detail arrives.
		showStatus();
	}

	private void loadData() {
		ac.api.getRecruitDetail(this, mBundle.getString("id"));
	}

	private void showStatus() {
		// Any value other than "1", null included, counts as paused.
		boolean recruiting = "1".equals(recruit_status);
		state_tv.setText(recruiting ? "正在招聘" : "暂停招聘");
		pause_tv.setText(recruiting ? "暂停招聘" : "恢复招聘");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			action("1");
			break;
		case R.id.pause:
			// The same button pauses a running post (type 2) or resumes a paused one (type 4),
			// chosen from the current status.
			action("1".equals(recruit_status) ? "2" : "4");
			break;
		case R.id.delete:
			action("3");
			break;
		default:
			break;
		}
	}

	private void action(String type) {
		// Saved before the request so the reply can be matched to it; a second tap before the
		// reply overwrites it.
		lastAction = type;
		ac.api.opRecruit(this, mBundle.getString("id"), type);
	}

	private void render(RecruitDetail.Recruit recruit) {
		recruitName_tv.setText(recruit.getPosition());
		salary_tv.setText(recruit.getSalary_desc());
		createDate_tv.setText(recruit.getPublish_time());
		// A browse count of 12 shows as 浏览:12次.
		visitCount_tv.setText("浏览:" + recruit.getBrowse_count() + "次");
		recruitCount_tv.setText(recruit.getRecruit_count() + "人");
		benefits_tv.setText(recruit.getWelfares());
		requires_tv.setText(recruit.getRecruit_intro());
		contactNameOne_tv.setText(recruit.getFirst_contact_name());
		contactPhoneOne_tv.setText(recruit.getFirst_contact_phone());
		contactNameTwo_tv.setText(recruit.getSecond_contact_name());
		contactPhoneTwo_tv.setText(recruit.getSecond_contact_phone());
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// The detail fetch uses the in-page loading view; operations use the blocking dialog.
		if ("getRecruitDetail".equals(tag)) {
			loadViewHelper.showLoading();
		} else {
			showLoadingDlg();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		// The content view is restored only for the detail fetch, whatever the reply's outcome.
		if ("getRecruitDetail".equals(tag)) {
			loadViewHelper.restore();
		}
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
		} else if (res instanceof RecruitDetail) {
			// The detail is recognised by its result type; every other OK result is an opRecruit
			// reply.
			render(((RecruitDetail) res).getContent().getRecruit());
		} else {
			// pos is written for every successful operation so the list knows which row changed.
			MyPublishRecruitListFragment.pos = mBundle.getInt("pos");
			if ("3".equals(lastAction)) {
				UIHelper.t(_activity, "删除成功");
				MyPublishRecruitListFragment.recruit_status = "";
				// Delete closes the screen at once, skipping the status update below.
				finish();
				return;
			}
			if ("1".equals(lastAction)) {
				UIHelper.t(_activity, "刷新成功");
				// Refresh leaves the status alone and reloads the detail to show the new values.
				loadData();
			} else if ("2".equals(lastAction)) {
				UIHelper.t(_activity, "暂停成功");
				// After a pause the status is "2", so showStatus shows paused and the button
				// offers resume.
				recruit_status = "2";
			} else {
				UIHelper.t(_activity, "恢复成功");
				recruit_status = "1";
			}
			// Written after every non-delete operation, refresh included, where the value is
			// unchanged.
			MyPublishRecruitListFragment.recruit_status = recruit_status;
			showStatus();
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		// A failed operation only stops the spinner; only a failed detail fetch shows the retry
		// view.
		if ("getRecruitDetail".equals(tag)) {
			loadViewHelper.showFail();
		}
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		if ("getRecruitDetail".equals(tag)) {
			loadViewHelper.showFail();
		}
	}
}
