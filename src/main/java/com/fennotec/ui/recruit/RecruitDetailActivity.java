/*
 * Shows one job posting in two tabs, job info and company info, both filled from a single
 * getRecruitDetail request keyed by the bundle's "id". Every API callback updates the top bar's
 * progress bar and the loading dialog; callbacks tagged getRecruitDetail also move both fragments'
 * load views to restored or failed. The right top-bar button toggles a favorite, sending addFavor
 * or cancelFavor depending on whether the loaded posting has a favor id, and swaps the icon on
 * success. Login, resume and report screens report back through onActivityResult, which replays
 * the waiting action.
 */
package com.fennotec.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.fennotec.R;
import com.fennotec.base.BaseTabActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.AddFavor;
import com.fennotec.model.RecruitDetail;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.me.MyFavorListActivity;
import com.fennotec.ui.recruit.fragment.CompanyDetailFragment;
import com.fennotec.ui.recruit.fragment.RecruitDetailFragment;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class RecruitDetailActivity extends BaseTabActivity {

	private RecruitDetail detail;
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		topbar.setTitle("职位详情")
				.setRightImageButton(R.drawable.icon_topbar_favorite, rightClickListener)
				.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		// With "isHideCompany" set, the tab strip is hidden and paging is disabled, so only the
		// first tab, the job info, can be seen.
		if(mBundle.getBoolean("isHideCompany")) {
			tabs.setVisibility(View.GONE);
			pager.setPagingEnabled(false);
		}
		loadData();
	}

	public void loadData() {
		ac.api.getRecruitDetail(this,mBundle.getString("id"));
	}


	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleFavor();
		}
	};

	/**
	 * Without login it opens LoginActivity for a result, and onActivityResult calls this method
	 * again after a successful login. With login, an empty favor id means the posting is not yet a
	 * favorite, so it is added; otherwise the existing favor is cancelled by its id. Reads detail,
	 * so the detail request must have succeeded first.
	 */
	protected void toggleFavor(){
		if(!ac.isLogin()){
			UIHelper.jumpForResult(_activity,LoginActivity.class,NEED_LOGIN_REQUEST_CODE);
			_activity.overridePendingTransition(R.anim.activity_open, 0);
		}else{
			String favor_id = detail.getContent().getRecruit().getFavor_id();
			if(TextUtils.isEmpty(favor_id)){
				ac.api.addFavor(this,mBundle.getString("id"),"1",null);
			}else{
				ac.api.cancelFavor(this,favor_id);
			}

		}
	}

	@Override
	protected ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("职位信息");
		titles.add("公司信息");
		return titles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		// Order matters: later code casts fragments.get(0) to RecruitDetailFragment and
		// fragments.get(1) to CompanyDetailFragment.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new RecruitDetailFragment());
		fragments.add(new CompanyDetailFragment());
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		return null;
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// Only the favor requests block the screen with a dialog; the detail load shows just the
		// top-bar progress bar.
		if("addFavor".equals(tag) || "cancelFavor".equals(tag)){
			showLoadingDlg();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getRecruitDetail")){
			((RecruitDetailFragment)fragments.get(0)).getLoadViewHelper().restore();
			((CompanyDetailFragment)fragments.get(1)).getLoadViewHelper().restore();
		}
		if(res.isOK()){
			if(res instanceof RecruitDetail){
				detail = (RecruitDetail) res;
				// The favor button is shown only for accounts that are not company accounts, once
				// detail exists.
				if(!ac.isCompany()){
					topbar.showRight_ib();
				}
				// The bundle's id is stored on the loaded recruit, where the report branch of
				// onActivityResult reads it back.
				detail.getContent().getRecruit().setRecruit_id(mBundle.getString("id"));
				String favor_id = detail.getContent().getRecruit().getFavor_id();
				// The icon mirrors the favor state: an empty favor id shows the plain icon, any
				// other value the favorited one.
				if(TextUtils.isEmpty(favor_id)){
					topbar.getRight_ib().setImageResource(R.drawable.icon_topbar_favorite);
				}else{
					topbar.getRight_ib().setImageResource(R.drawable.icon_me_favorite);
				}
				RecruitDetailFragment recruitFrag = (RecruitDetailFragment)fragments.get(0);
				recruitFrag.render(detail);
				CompanyDetailFragment companyFrag = (CompanyDetailFragment)fragments.get(1);
				companyFrag.render(detail);
			}else if(res instanceof AddFavor){
				AddFavor addFavor = (AddFavor)res;
				// Keeping the new favor id makes the next toggleFavor call cancel instead of add.
				detail.getContent().getRecruit().setFavor_id(addFavor.getContent().getFavor_id());
				topbar.getRight_ib().setImageResource(R.drawable.icon_me_favorite);
				UIHelper.t(_activity, "收藏成功");
			}else if(res instanceof Result){
				detail.getContent().getRecruit().setFavor_id("");
				topbar.getRight_ib().setImageResource(R.drawable.icon_topbar_favorite);
				UIHelper.t(_activity, "取消收藏成功");
				if(mBundle.getBoolean("fromFavorList")){
					// When this screen was opened from the favorites list, the item's position is
					// written to a static field of MyFavorListActivity.
					MyFavorListActivity.pos = mBundle.getInt("pos");
				}
			}
		}else{
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getRecruitDetail")) {
			((RecruitDetailFragment) fragments.get(0)).getLoadViewHelper().showFail();
			((CompanyDetailFragment) fragments.get(1)).getLoadViewHelper().showFail();
		}
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getRecruitDetail")) {
			((RecruitDetailFragment) fragments.get(0)).getLoadViewHelper().showFail();
			((CompanyDetailFragment) fragments.get(1)).getLoadViewHelper().showFail();
		}
	}

	public CTopbarView getTopbar() {
		return topbar;
	}

	/**
	 * Request codes for screens whose successful return resumes an action on this screen.
	 */
	private static final int NEED_LOGIN_REQUEST_CODE = 2000;
	public static final int SEND_RESUME_REQUEST_CODE = 2001;
	public static final int REPORT_REQUEST_CODE = 2002;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for one of these three codes acts. A company account gets the favor
		// button hidden and the send-resume button toggled, and no action is replayed. Other
		// accounts replay the action the code stands for: toggle the favor, send the resume, or
		// open ReportActivity with report_type "1" and the posting id.
		if (resultCode == RESULT_OK
				&& (requestCode == NEED_LOGIN_REQUEST_CODE || requestCode == SEND_RESUME_REQUEST_CODE || requestCode == REPORT_REQUEST_CODE)) {
			if(ac.isCompany()){
				topbar.hideRight_ib();
				RecruitDetailFragment recruitDetailFragment = (RecruitDetailFragment) fragments
						.get(0);
				recruitDetailFragment.toggleSendResumeBtn();
			}else {
				if (requestCode == NEED_LOGIN_REQUEST_CODE) {
					toggleFavor();
				} else if (requestCode == SEND_RESUME_REQUEST_CODE) {
					RecruitDetailFragment recruitDetailFragment = (RecruitDetailFragment) fragments
							.get(0);
					recruitDetailFragment.sendResume();
				}else if(requestCode == REPORT_REQUEST_CODE){
					Bundle bundle = new Bundle();
					bundle.putString("report_type","1");
					bundle.putString("id",detail.getContent().getRecruit().getRecruit_id());
					UIHelper.jump(_activity, ReportActivity.class, bundle);
				}
			}
		}
	}

}
