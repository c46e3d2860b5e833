/*
 * Shows one job posting together with its company: a header image, the title and salary, the visit
 * count, the publish time, the address, the headcount, benefits and requirements, and up to two
 * contacts. It offers a map, a report, a call, a text message and resume sending. The host
 * RecruitDetailActivity supplies the top bar and the reload action and passes data in through
 * render. The click handlers and the API callbacks work on the stored detail. Sending a resume
 * checks login, then resume existence, and then calls ac.api.sendResume with this fragment as the
 * callback, whose methods below toggle the progress indicators and mark the posting as sent.
 */
package com.fennotec.ui.recruit.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseFragment;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.RecruitDetail;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.recruit.MapActivity;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.ui.resume.CreateResumeTipActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.ScreenUtils;
import com.fennotec.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class RecruitDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set by render, read by the click handlers, and updated by onApiSuccess when a send succeeds.
	 */
	private RecruitDetail detail;

    private CTopbarView topbar;
    private ImageView companyImage_iv;
	private TextView recruitName_tv;
	private TextView visitCount_tv;
	private TextView createDate_tv;
	private TextView companyName_tv;
	private TextView productType_tv;
	private TextView address_tv;
	private TextView recruitCount_tv;
	private TextView benefits_tv;
	private TextView requires_tv;
	private TextView report_tv;
	private TextView seeMap_tv;
	private View contactAreaOne;
	private TextView contactNameOne_tv;
	private TextView contactPhoneOne_tv;
	private ImageView call_one_iv;
	private ImageView sendmsg_one_iv;
	private View contactAreaTwo;
	private TextView contactNameTwo_tv;
	private TextView contactPhoneTwo_tv;
	private ImageView call_two_iv;
	private ImageView sendmsg_two_iv;
	private TextView sendResume_tv;

	/**
	 * The same placeholder drawable covers loading, an empty URI and a failed load. The image is
	 * cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 that
	 * ARGB_8888 uses.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.temp_company_image)
			.showImageForEmptyUri(R.drawable.temp_company_image).showImageOnFail(R.drawable.temp_company_image).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_recruit_detail, null);
		initView(root);
		return root;
	}

	private void initView(View root) {
        // The top bar belongs to the host activity, so the host must be a RecruitDetailActivity by
        // the time onCreateView runs.
        RecruitDetailActivity activity = (RecruitDetailActivity) getActivity();
        topbar = activity.getTopbar();
		companyImage_iv = (ImageView) findView(root, R.id.companyImage);
		// The image spans the full screen width at a 360:195 ratio; for example, a 1080 px wide
		// screen gives 1080 * 195 / 360 = 585 px of height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.GetScreenWidthPx(_activity),
				(int) (ScreenUtils.GetScreenWidthPx(_activity) * 195f / 360f));
		companyImage_iv.setLayoutParams(params);
		recruitName_tv = (TextView) findView(root, R.id.recruitName);
		visitCount_tv = (TextView) findView(root, R.id.visitCount);
		createDate_tv = (TextView) findView(root, R.id.createDate);
		companyName_tv = (TextView) findView(root, R.id.companyName);
		address_tv = (TextView) findView(root, R.id.address);
		productType_tv = (TextView) findView(root, R.id.productType);
		recruitCount_tv = (TextView) findView(root, R.id.recruitCount);
		benefits_tv = (TextView) findView(root, R.id.benefits);
		requires_tv = (TextView) findView(root, R.id.requires);
		report_tv = (TextView) findView(root, R.id.report);
		seeMap_tv = (TextView) findView(root, R.id.seeMap);
		contactAreaOne = findView(root, R.id.contactAreaOne);
		contactNameOne_tv = (TextView) findView(root, R.id.contactNameOne);
		contactPhoneOne_tv = (TextView) findView(root, R.id.contactPhoneOne);
		call_one_iv = (ImageView) findView(root, R.id.call_one);
		sendmsg_one_iv = (ImageView) findView(root, R.id.sendmsg_one);
		contactAreaTwo = findView(root, R.id.contactAreaTwo);
		contactNameTwo_tv = (TextView) findView(root, R.id.contactNameTwo);
		contactPhoneTwo_tv = (TextView) findView(root, R.id.contactPhoneTwo);
		call_two_iv = (ImageView) findView(root, R.id.call_two);
		sendmsg_two_iv = (ImageView) findView(root, R.id.sendmsg_two);
		sendResume_tv = (TextView) findView(root, R.id.sendResume);

		// Only the icons and text buttons listen for taps; the contact areas themselves do not.
		seeMap_tv.setOnClickListener(this);
		report_tv.setOnClickListener(this);
		call_one_iv.setOnClickListener(this);
		sendmsg_one_iv.setOnClickListener(this);
		call_two_iv.setOnClickListener(this);
		sendmsg_two_iv.setOnClickListener(this);
		sendResume_tv.setOnClickListener(this);

		// 若是用户为公司，则隐藏掉投递简历按钮
		if (ac.isCompany() || _activity.getIntent().getExtras().getBoolean("isHiddenSendResume")) {
			sendResume_tv.setVisibility(View.GONE);
		}

		loadViewHelper.init(findView(root, R.id.scrollView), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当无数据或者服务异常，点击界面时重新加载
				RecruitDetailActivity activity = (RecruitDetailActivity) getActivity();
				activity.loadData();
			}
		});
		loadViewHelper.showLoading();
	}

	@Override
	public void onClick(View v) {
		// Numbers are read from the TextViews at tap time, so they are whatever render last set,
		// or empty before render.
		String phoneOne = contactPhoneOne_tv.getText().toString();
		String phoneTwo = contactPhoneTwo_tv.getText().toString();
		switch (v.getId()) {

		case R.id.seeMap: {
			Bundle addressBundle = new Bundle();
			addressBundle.putString("lat", detail.getContent().getCompany().getLat());
			addressBundle.putString("lng", detail.getContent().getCompany().getLng());
			addressBundle.putString("address", detail.getContent().getCompany().getAddress());
			addressBundle.putString("name", detail.getContent().getCompany().getCompany_name());
			UIHelper.jump(_activity, MapActivity.class, addressBundle);
			break;
		}

		// When user_send is "1" the tap does nothing, because that posting already counts as sent.
		case R.id.sendResume:
			// 若未投递简历，则投递
			if (!"1".equals(detail.getContent().getRecruit().getUser_send())) {
				sendResume();
			}
			break;

		// A logged-out user goes to login for a result with REPORT_REQUEST_CODE so the host
		// activity can react on return. Otherwise the report is sent with type "1" and the recruit
		// id.
		case R.id.report: {
			if (!ac.isLogin()) {
				UIHelper.jumpForResult(_activity, LoginActivity.class, RecruitDetailActivity.REPORT_REQUEST_CODE);
				_activity.overridePendingTransition(R.anim.activity_open, 0);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("report_type", "1");
				bundle.putString("id", detail.getContent().getRecruit().getRecruit_id());
				UIHelper.jump(_activity, ReportActivity.class, bundle);
			}
			break;
		}
		case R.id.call_one: {
			// ACTION_CALL places the call directly instead of opening the dialer, which requires
			// the CALL_PHONE permission.
			Uri uri = Uri.parse("tel:" + phoneOne);
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent);
			break;
		}
		case R.id.sendmsg_one: {
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that number.
			Uri uriSms = Uri.parse("smsto:" + phoneOne);
			Intent intentSms = new Intent(Intent.ACTION_SENDTO, uriSms);
			startActivity(intentSms);
			break;
		}
		case R.id.call_two: {
			Uri uri2 = Uri.parse("tel:" + phoneTwo);
			Intent intent2 = new Intent(Intent.ACTION_CALL, uri2);
			startActivity(intent2);
			break;
		}
		case R.id.sendmsg_two: {
			Uri uriSms2 = Uri.parse("smsto:" + phoneTwo);
			Intent intentSms2 = new Intent(Intent.ACTION_SENDTO, uriSms2);
			startActivity(intentSms2);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 发送简历
	 */
	public void sendResume() {
		// The three branches are: not logged in leads to login (with SEND_RESUME_REQUEST_CODE);
		// logged in without a resume_id leads to the create-resume tip; otherwise the resume is
		// sent.
		if (!ac.isLogin()) {
			// 未登录情况
			UIHelper.jumpForResult(_activity, LoginActivity.class, RecruitDetailActivity.SEND_RESUME_REQUEST_CODE);
			_activity.overridePendingTransition(R.anim.activity_open, 0);
		} else if (TextUtils.isEmpty(ac.resume_id)) {
			// 尚无简历情况
			UIHelper.jump(_activity, CreateResumeTipActivity.class);
		} else {
			// The result arrives in the onApi callbacks of this fragment. onApiStart shows the
			// blocking dialog only for the tag "sendResume".
			ac.api.sendResume(this, ac.resume_id, detail.getContent().getRecruit().getRecruit_id());
		}
	}

	public void render(RecruitDetail resultModel) {
		if (resultModel != null) {
			this.detail = resultModel;
			// The URL is the fixed file path followed by company_pic. A failed load falls back to
			// the placeholder set in options.
			ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + resultModel.getContent().getCompany().getCompany_pic(), companyImage_iv, options);
			// The title is the position, then two spaces, then the salary description.
			recruitName_tv.setText(new StringBuilder(String.valueOf(resultModel.getContent().getRecruit().getPosition())).append("  ")
					.append(resultModel.getContent().getRecruit().getSalary_desc()).toString());
			// For example, a browse count of 12 displays as 浏览：12次.
			visitCount_tv.setText("浏览：" + resultModel.getContent().getRecruit().getBrowse_count() + "次");
			createDate_tv.setText("发布时间：" + resultModel.getContent().getRecruit().getPublish_time());
			companyName_tv.setText(resultModel.getContent().getCompany().getCompany_name());
			productType_tv.setText(resultModel.getContent().getCompany().getScale());
			address_tv.setText(resultModel.getContent().getCompany().getAddress());
			recruitCount_tv.setText(resultModel.getContent().getRecruit().getRecruit_count());
			benefits_tv.setText(resultModel.getContent().getRecruit().getWelfares().replace(",", "　"));
			requires_tv.setText(resultModel.getContent().getRecruit().getRecruit_intro());
			contactNameOne_tv.setText(resultModel.getContent().getRecruit().getFirst_contact_name());
			contactPhoneOne_tv.setText(resultModel.getContent().getRecruit().getFirst_contact_phone());
			contactNameTwo_tv.setText(resultModel.getContent().getRecruit().getSecond_contact_name());
			contactPhoneTwo_tv.setText(resultModel.getContent().getRecruit().getSecond_contact_phone());

			// Only the contact name decides visibility, so a contact with a phone number but a
			// blank name is hidden.
			if (TextUtils.isEmpty(contactNameOne_tv.getText().toString().trim())) {
				contactAreaOne.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(contactNameTwo_tv.getText().toString().trim())) {
				contactAreaTwo.setVisibility(View.GONE);
			}

			// This is the same sent styling that onApiSuccess applies: grey text, an outline
			// background and 5 dp padding on each side.
			if ("1".equals(resultModel.getContent().getRecruit().getUser_send())) {
				sendResume_tv.setText("已投递");
				sendResume_tv.setBackgroundResource(R.drawable.condition_around_bg);
				sendResume_tv.setTextColor(Color.parseColor("#A8A8A8"));
				int padding = Func.Dp2Px(_activity, 5);
				sendResume_tv.setPadding(padding, padding, padding, padding);
			}
		}
	}

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        topbar.showProgressBar();
        if ("sendResume".equals(tag)) {
            _activity.showLoadingDlg();
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        // The progress indicators are cleared before the result is checked, so they go away
        // whether the result succeeded or not.
        super.onApiSuccess(res, tag);
        topbar.hideProgressBar();
        _activity.hideLoadingDlg();
        // Any OK result is treated as a delivered resume. Setting user_send to "1" makes later
        // taps on the button skip sendResume.
        if (res.isOK()) {
            UIHelper.t(_activity, "简历投递已递达");
            detail.getContent().getRecruit().setUser_send("1");

			sendResume_tv.setText("已投递");
			sendResume_tv.setTextColor(Color.parseColor("#A8A8A8"));
			sendResume_tv.setBackgroundResource(R.drawable.condition_around_bg);
			int padding = Func.Dp2Px(_activity, 5);
			sendResume_tv.setPadding(padding, padding, padding, padding);
        } else {
            // A non-OK result is passed to ac.handleErrorCode with the server's error_code.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        // On a failure the indicators are cleared and the button text is left unchanged, so the
        // user can tap to send again.
        super.onApiFailure(t, errorNo, strMsg, tag);
        topbar.hideProgressBar();
        _activity.hideLoadingDlg();
    }

    @Override
    public void onParseError(String tag) {
        // A response that cannot be parsed is handled like a network failure: the indicators are
        // cleared and nothing else changes.
        super.onParseError(tag);
        topbar.hideProgressBar();
        _activity.hideLoadingDlg();
    }

	// 切换显示投递简历按钮
	public void toggleSendResumeBtn() {
		if (ac.isCompany()) {
			sendResume_tv.setVisibility(View.GONE);
		}
	}
}
