/*
 * Shows one received resume for a recruit posting and lets the viewer call or text the applicant
 * and favourite or unfavourite the resume. onCreate binds the views and requests the detail using
 * the "id" and "recruit_id" from the launching bundle. Answers come back through onApiStart,
 * onApiSuccess, onApiFailure and onParseError, told apart by tag. A ResumeDetail fills the views
 * and is kept in detail, which the favourite toggle and the add and cancel branches then read and
 * update.
 */
package com.fennotec.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.AddFavor;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeDetail;
import com.fennotec.ui.me.fragment.MyReceivedResumeFavorListFragment;
import com.fennotec.utils.UIHelper;

public class ReceivedWorkerDetailActivity extends BaseActivity implements OnClickListener{
	private CTopbarView topbar;
	private TextView recruitName_tv;
	private TextView visitCount_tv;
	private TextView createDate_tv;
	private TextView salary_tv;
	private TextView age_tv;
	private TextView nativePlace_tv;
	private TextView address_tv;
	private TextView workYear_tv;
	private TextView applyRecruit_tv;
	private TextView brief_tv;
	private TextView goodAt_tv;
	private TextView degree_tv;
	private TextView contactName_tv;
	private ImageView call_iv;
	private TextView contactPhone_tv;
	private ImageView sendMsg_iv;
	private TextView eduExperience_tv;
	private TextView workExperience_tv;
	
	/**
	 * Last loaded resume, set only by render. Its favor_id alone decides whether the resume counts
	 * as favourited: it is filled on a successful add and cleared on a successful cancel.
	 */
	private ResumeDetail detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_received_worker_detail);
		initView();
		loadData();
	}
	
	private OnClickListener rightClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleFavor();
		}
	};
	
	/**
	 * Adds or cancels according to the current favor_id. An empty id means not favourited, so it
	 * adds using the launching bundle's ids; otherwise it cancels that one id. onApiSuccess then
	 * updates favor_id and the star.
	 */
	protected void toggleFavor() {
		String favor_id = detail.getContent().getFavor_id();
		if(TextUtils.isEmpty(favor_id))
		{
			String record_id = mBundle.getString("id");
			// Type "3" marks a received resume, kept with the recruit it came through, as the
			// received-resume favourites list reads it.
			String type = "3";
			String recruit_id = mBundle.getString("recruit_id");
			ac.api.addFavor(this, record_id, type, recruit_id);
		}
		else
		{
			ac.api.cancelFavor(this, favor_id);
		}
	}

	/**
	 * The same request serves the first load and the retry tap set up in initView. Its tag
	 * "getResumeDetail" drives the loading and failure states.
	 */
	private void loadData() {
		ac.api.getResumeDetail(this, mBundle.getString("id"), mBundle.getString("recruit_id"));
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("浏览简历")
		.setLeftImageButton(R.drawable.c_back,UIHelper.finish(this))
		.setRightImageButton(R.drawable.icon_topbar_favorite, rightClickListener);
		recruitName_tv=findView(R.id.recruitName);
		visitCount_tv=findView(R.id.visitCount);
		createDate_tv=findView(R.id.createDate);
		salary_tv=findView(R.id.salary);
		age_tv=findView(R.id.age);
		nativePlace_tv=findView(R.id.nativePlace);
		address_tv=findView(R.id.address);
		workYear_tv=findView(R.id.workYear);
		applyRecruit_tv=findView(R.id.applyRecruit);
		brief_tv=findView(R.id.brief);
		goodAt_tv=findView(R.id.goodAt);
		degree_tv=findView(R.id.degree);
		contactName_tv=findView(R.id.contactName);
		contactPhone_tv=findView(R.id.contactPhone);
		call_iv=findView(R.id.call);
		sendMsg_iv=findView(R.id.sendmsg);
		eduExperience_tv=findView(R.id.eduExperience);
		workExperience_tv=findView(R.id.workExperience);
		call_iv.setOnClickListener(this);
		sendMsg_iv.setOnClickListener(this);
		
		loadViewHelper.init(findViewById(R.id.scrollView), new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both actions use the number shown on screen, which render fills from contact_phone.
		// ACTION_CALL places the call directly, while ACTION_SENDTO with smsto opens a messaging
		// app addressed to that number.
		String phone = contactPhone_tv.getText().toString();
		switch (v.getId()){
		case R.id.call:
			Uri uri = Uri.parse("tel:" + phone); 
			Intent intent = new Intent(Intent.ACTION_CALL, uri);        
			startActivity(intent);
			break;
		case R.id.sendmsg:
			Uri uriSms = Uri.parse("smsto:" + phone);  
			Intent intentSms = new Intent(Intent.ACTION_SENDTO, uriSms);
			startActivity(intentSms);
			break;
		}
	}

	public void render(ResumeDetail detail) {
		this.detail=detail;
		// Position type and name are joined by a slash, and the salary text follows with no
		// separator. Send time and the applied-for work type come from the launching bundle, not
		// from the response.
		recruitName_tv.setText(detail.getContent().getPosition_type()+"/"+detail.getContent().getPosition_name()+""+detail.getContent().getSalary_desc());
		visitCount_tv.setText("浏览:"+detail.getContent().getBrowse_count()+"次");
		createDate_tv.setText("投递时间: "+mBundle.getString("send_time"));
		salary_tv.setText(detail.getContent().getSalary_desc());
		age_tv.setText(detail.getContent().getAge()+"岁");
		nativePlace_tv.setText(detail.getContent().getNative_place());
		// City, area, street and address are concatenated without separators.
		address_tv.setText(detail.getContent().getCity_name()+detail.getContent().getArea_name()+detail.getContent().getStreet_name()+detail.getContent().getAddress());
		workYear_tv.setText(detail.getContent().getYear_scale());
		degree_tv.setText(detail.getContent().getDetail().getEducation());
		applyRecruit_tv.setText(mBundle.getString("workType"));
		brief_tv.setText(detail.getContent().getIntro());
		goodAt_tv.setText(detail.getContent().getSpeciality());
		contactName_tv.setText(detail.getContent().getWorker_name());
		contactPhone_tv.setText(detail.getContent().getContact_phone());
		
		
		// With every part empty the text is "-" followed by two spaces, which trims to "-", length
		// 1. That case is cleared so a lone dash is not shown.
		eduExperience_tv.setText(detail.getContent().getDetail().getStudy_start_time()+"-"
		                  +detail.getContent().getDetail().getStudy_end_time()+" "
		                  +detail.getContent().getDetail().getSchool()+" "
		                  +detail.getContent().getDetail().getMajor());
		if(eduExperience_tv.getText().toString().trim().length()==1){
			eduExperience_tv.setText("");
		}
		
		// Same rule as above: five empty parts give "-" and three spaces, which trims to the
		// single dash and is cleared.
		workExperience_tv.setText(detail.getContent().getDetail().getWork_start_time()+"-"
		                  +detail.getContent().getDetail().getWork_end_time()+" "
		                  +detail.getContent().getDetail().getWork_company()+" "
		                  +detail.getContent().getDetail().getWork_part()+" "
		                  +detail.getContent().getDetail().getWork_position());
		
		if(workExperience_tv.getText().toString().trim().length()==1){
			workExperience_tv.setText("");
		}
		// The star shows whether the resume is already a favourite, as the toggle reads it. It is
		// shown once detail exists, so it cannot be tapped before.
		topbar.showRight_ib();
		topbar.getRight_ib().setImageResource(TextUtils.isEmpty(detail.getContent().getFavor_id()) ? R.drawable.icon_topbar_favorite : R.drawable.icon_me_favorite);
	}
	
	
	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		if(tag.equals("getResumeDetail"))
			loadViewHelper.showLoading();
		if ("addFavor".equals(tag)||"cancelFavor".equals(tag)) {
			showLoadingDlg();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getResumeDetail"))
			loadViewHelper.restore();
		if (res.isOK()) {
			if(res instanceof ResumeDetail){
				render((ResumeDetail)res);
			}
			
			else if (res instanceof AddFavor){
				AddFavor addFavor=(AddFavor) res;
				detail.getContent().setFavor_id(addFavor.getContent().getFavor_id());
				topbar.getRight_ib().setImageResource(R.drawable.icon_me_favorite);
				UIHelper.t(_activity,"收藏成功");
			}
			else if (res instanceof Result){
				detail.getContent().setFavor_id("");
				topbar.getRight_ib().setImageResource(R.drawable.icon_topbar_favorite);
				UIHelper.t(_activity,"取消收藏成功");
				// When the screen was opened from the favourites list, this passes that row's pos
				// so the list drops the row when it resumes.
				if(mBundle.getBoolean("fromFavorList")){
					MyReceivedResumeFavorListFragment.pos=mBundle.getInt("pos");
				}
			}
		}else{
			ac.handleErrorCode(_activity,res.error_code);
		}
	}
	
	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		// Only a failed detail load switches the page to its failure view, whose tap reloads. A
		// failed favourite request just ends the busy indicators.
		if(tag.equals("getResumeDetail"))
			loadViewHelper.showFail();
	}
	
	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getResumeDetail"))
			loadViewHelper.showFail();
	}
}
