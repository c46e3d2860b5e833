/*
 * Shows one worker's resume, fetched by the "id" in the launch bundle, and lets the user favourite
 * or unfavourite it, call or text the listed phone and expand an extra details section. onCreate
 * binds the views and requests the resume. The API callbacks branch on the tag or the reply type:
 * a successful resume is drawn by render, and favourite replies update the icon. The loaded detail
 * field is the state shared by toggleFavor and those callbacks, and its favor_id decides whether
 * the next tap adds or cancels.
 */
package com.fennotec.ui.worker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.AddFavor;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeDetail;
import com.fennotec.ui.me.fragment.MyResumeFavorListFragment;
import com.fennotec.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The activity is its own listener for the expand checkbox and for the address, call, message and
 * expand rows; onClick dispatches by view id.
 */
public class WorkerDetailActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener ,View.OnClickListener{
	private View addressArea;
	private View moreDetailArea;//查看更多区
	private CheckBox moreDetail_cb;
	private View moreDetail_ll;
	private ImageView avatar_iv;
	private TextView workerName_tv;
	private TextView sex_tv;
	private TextView age_tv;
	private TextView city_tv;
	private TextView salary_tv;
	private TextView workType_tv;
	private TextView workYear_tv;
	private TextView goodAt_tv;
	private TextView brief_tv;
	private TextView address_tv;
	private TextView degree_tv;
	private TextView eduExeprience_tv;
	private TextView workExeprience_tv;
	private TextView name_tv;
	private TextView tel_tv;
	private ImageView call_iv;
	private ImageView sendMsg_iv;
	private CTopbarView topbar;
	/**
	 * Holds the last resume that loaded successfully and stays null until render runs. The
	 * favourite callbacks update its favor_id in place rather than fetching the resume again.
	 */
	private ResumeDetail detail;
	/**
	 * One placeholder covers loading, an empty path and failure. Images are cached in memory and
	 * on disk, rotated by their EXIF orientation and decoded as RGB_565, which uses two bytes per
	 * pixel.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.temp_image_worker)
	.showImageForEmptyUri(R.drawable.temp_image_worker)
	.showImageOnFail(R.drawable.temp_image_worker)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	private View.OnClickListener rightClickLisetener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			toggleFavor();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_detail);
		initView();
		loadData();
	}

	/**
	 * An empty favor_id means not yet favourited, so it adds using the bundle's id, type "2" and
	 * no recruit id; otherwise it cancels that favor_id. onApiSuccess then rewrites favor_id, so
	 * the next tap takes the other branch.
	 */
	protected void toggleFavor() {
		String favor_id = detail.getContent().getFavor_id();
		if(TextUtils.isEmpty(favor_id)){
			String record_id = mBundle.getString("id");
			String type  = "2";
			String recruit_id  = null;
			ac.api.addFavor(this, record_id, type, recruit_id);
		}else{
			ac.api.cancelFavor(this, favor_id);
		}
	}
	private void loadData() {
		ac.api.getResumeDetail(this, mBundle.getString("id"),null);
	}
	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("工人简历").setLeftImageButton(
				R.drawable.c_back, UIHelper.finish(WorkerDetailActivity.this))
				.setRightImageButton(R.drawable.icon_topbar_favorite,
						rightClickLisetener);
		moreDetailArea = findView(R.id.moreDetailArea);
		moreDetail_cb = (CheckBox) findView(R.id.moreDetail);
		moreDetail_ll = findView(R.id.moreDetail_ll);
		moreDetail_cb.setOnCheckedChangeListener(this);
		avatar_iv = (ImageView) findView(R.id.avatar);
		workerName_tv = (TextView) findView(R.id.workerName);
		sex_tv = (TextView) findView(R.id.sex);
		age_tv = (TextView) findView(R.id.age);
		city_tv = (TextView) findView(R.id.city);
		salary_tv = (TextView) findView(R.id.salary);
		workType_tv = (TextView) findView(R.id.workType);
		workYear_tv = (TextView) findView(R.id.workYear);
		goodAt_tv = (TextView) findView(R.id.goodAt);
		brief_tv = (TextView) findView(R.id.brief);
		degree_tv = (TextView) findView(R.id.degree);
		eduExeprience_tv = (TextView) findView(R.id.eduExperience);
		workExeprience_tv = (TextView) findView(R.id.workExperience);
		addressArea = findView(R.id.addressArea);
		address_tv = (TextView) findView(R.id.address);
		name_tv = (TextView) findView(R.id.name);
		tel_tv = (TextView) findView(R.id.tel);
		call_iv = (ImageView) findView(R.id.call);
		sendMsg_iv = (ImageView) findView(R.id.sendmsg);
		moreDetail_ll.setOnClickListener(this);
		addressArea.setOnClickListener(this);
		call_iv.setOnClickListener(this);
		sendMsg_iv.setOnClickListener(this);
		// The load helper wraps the scroll view, and its retry action fetches the resume again
		// after showFail.
		loadViewHelper.init(findView(R.id.scrollView),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked){
			moreDetail_cb.setText("收起");
			moreDetailArea.setVisibility(View.VISIBLE);
		}else{
			moreDetail_cb.setText("查看更多");
			moreDetailArea.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// The number is read from the displayed text before the switch, which render fills from
		// contact_phone.
		String phone = tel_tv.getText().toString();
		switch (v.getId()) {
		case R.id.addressArea:
			UIHelper.t(_activity, "没返回坐标");
			break;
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
		case R.id.moreDetail_ll:
			// Flipping the checkbox fires onCheckedChanged, which swaps the label and shows or
			// hides moreDetailArea, so tapping the row acts like tapping the box.
			moreDetail_cb.setChecked(!moreDetail_cb.isChecked());
			break;
		default:
			break;
		}
	}
	public void render(Result resultModel) {
		if(resultModel!=null){
			detail  = (ResumeDetail) resultModel;
			// The resume's avatar path is appended to a fixed server file base.
			ac.imageLoader
					.displayImage(
							"http://203.0.113.10/RecruitApp/file/"+detail.getContent().getWorker_head_pic(),
							avatar_iv,options);
			workerName_tv.setText(detail.getContent().getWorker_name());
			// Only "1" selects the first label; any other value falls to the second.
			if("1".equals(detail.getContent().getSex())){
				sex_tv.setText("男");
			}else{
				sex_tv.setText("女");
			}
			
			age_tv.setText(detail.getContent().getAge()+"岁");
			city_tv.setText(detail.getContent().getCity_name());
			salary_tv.setText(detail.getContent().getSalary_desc());
			workType_tv.setText(detail.getContent().getPosition_type()+"/"+detail.getContent().getPosition_name());
			workYear_tv.setText(detail.getContent().getYear_scale());
			goodAt_tv.setText(detail.getContent().getSpeciality());
			brief_tv.setText(detail.getContent().getIntro());
			address_tv.setText(detail.getContent().getAddress());
			degree_tv.setText(detail.getContent().getDetail().getEducation());
			eduExeprience_tv.setText(detail.getContent().getDetail().getStudy_start_time()+"-"+detail.getContent().getDetail().getStudy_end_time()+" "+detail.getContent().getDetail().getSchool()+" "+detail.getContent().getDetail().getMajor());
			// When start, end, school and major are all empty, the joined text is "-" plus two
			// spaces, which trims to a single "-". The lone separator is cleared rather than
			// shown.
			if(eduExeprience_tv.getText().toString().trim().length()==1){
				eduExeprience_tv.setText("");
			}
			workExeprience_tv.setText(detail.getContent().getDetail().getWork_start_time()+"-"+detail.getContent().getDetail().getWork_end_time()+" "+detail.getContent().getDetail().getWork_company()+" "+detail.getContent().getDetail().getWork_part()+" "+detail.getContent().getDetail().getWork_position());
			// Same rule: five empty parts leave "-" and three spaces, which trims to length 1 and
			// is cleared.
			if(workExeprience_tv.getText().toString().trim().length()==1){
				workExeprience_tv.setText("");
			}
			
			name_tv.setText(detail.getContent().getWorker_name());
			tel_tv.setText(detail.getContent().getContact_phone());
			
			// The icon follows the current favourite state so it agrees with the branch toggleFavor
			// will take. It is shown once detail exists, so it cannot be tapped before.
			topbar.showRight_ib();
			String favor_id = detail.getContent().getFavor_id();
			if(TextUtils.isEmpty(favor_id)){
				topbar.getRight_ib().setImageResource(R.drawable.icon_topbar_favorite);
			}else{
				topbar.getRight_ib().setImageResource(R.drawable.icon_me_favorite);
			}

		}
	}
	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// The tag must be non-null. Only the resume fetch uses the page loading state, favourite
		// calls get a modal dialog, and the top bar spinner runs for every call.
		if(tag.equals("getResumeDetail")){
			loadViewHelper.showLoading();
		}
		if("addFavor".equals(tag)||"cancelFavor".equals(tag)){
			showLoadingDlg();
		}
	}
	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getResumeDetail")){
			loadViewHelper.restore();
		}
		// Order matters: any non-null res is a Result, so the last branch catches every successful
		// reply that is neither a ResumeDetail nor an AddFavor, and treats it as a cancel.
		if (res.isOK()) {
			if(res instanceof ResumeDetail){
				render(res);
			}else if(res instanceof AddFavor){
				AddFavor addFavor = (AddFavor) res;
				// Storing the new id makes the next toggleFavor cancel this favourite.
				detail.getContent().setFavor_id(addFavor.getContent().getFavor_id());
				topbar.getRight_ib().setImageResource(R.drawable.icon_me_favorite);
				UIHelper.t(_activity, "收藏成功");
			}else if(res instanceof Result){
				detail.getContent().setFavor_id("");
				topbar.getRight_ib().setImageResource(R.drawable.icon_topbar_favorite);
				UIHelper.t(_activity, "取消收藏成功");
				// When the page was opened from the favourites list, the bundle's pos is published
				// through the static field shared with that fragment.
				if(mBundle.getBoolean("fromFavorList")){
					MyResumeFavorListFragment.pos = mBundle.getInt("pos");
				}
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg,
			String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		// Only the resume fetch switches to the retry state; a failed favourite call just clears
		// the spinner and the dialog.
		if(tag.equals("getResumeDetail")){
			loadViewHelper.showFail();
		}
	}
	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		if(tag.equals("getResumeDetail")){
			loadViewHelper.showFail();
		}
	}
}
