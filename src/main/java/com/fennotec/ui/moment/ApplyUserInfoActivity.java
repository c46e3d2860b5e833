/*
 * Shows one applicant's join details, fetched by the join_id in mBundle, and lets the viewer agree
 * to or refuse the application. loadData starts getMyHuoDongJoinDetail, and its tag drives
 * loadViewHelper's loading, restore and fail states; the retry listener simply reloads. Agree and
 * refuse both call validHuoDongJoin and record the status sent in tempStatus, so the success
 * callback can return it along with the caller's position. Every callback shares the progress bar
 * and both buttons, which are disabled for the length of any request.
 */
package com.fennotec.ui.moment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyHuoDongJoinDetail;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

/**
 * @detail 详细信息
 */
public class ApplyUserInfoActivity extends BaseActivity implements
		OnClickListener {
	private Button agree_bt, refuse_bt;
	private CTopbarView topbar;
	private ImageView avatar_iv;
	private TextView name_tv;
	private TextView age_tv;
	private TextView address_tv;
	private TextView phone_tv;
	private TextView content_tv;
	private TextView message_tv;
	/**
	 * Status value of the last agree or refuse request, read only when that request's success
	 * result comes back.
	 */
	private String tempStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_user_info);
		initView();
		loadData();
	}

	private void loadData() {
		ac.api.getMyHuoDongJoinDetail(this, mBundle.getString("join_id"));
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("详细资料");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));

		avatar_iv = (ImageView) findView(R.id.avatar);
		name_tv = (TextView) findView(R.id.name);
		age_tv = (TextView) findView(R.id.age);
		address_tv = (TextView) findView(R.id.address);
		content_tv = (TextView) findView(R.id.content);
		message_tv = (TextView) findView(R.id.message);

		agree_bt = (Button) findView(R.id.agree);
		refuse_bt = (Button) findView(R.id.refuse);
		phone_tv = (TextView) findView(R.id.phone);
		agree_bt.setOnClickListener(this);
		refuse_bt.setOnClickListener(this);
		// Callers can pass isHideButton to show the details without the agree and refuse actions.
		if (mBundle.getBoolean("isHideButton")) {
			agree_bt.setVisibility(View.GONE);
			refuse_bt.setVisibility(View.GONE);
		}
		// Tapping the fail view reloads the detail.
		loadViewHelper.init(findViewById(R.id.scrollView), new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.agree:
			// Set before the call so the value is ready when onApiSuccess sends it back to the
			// caller.
			tempStatus = "2";
			ac.api.validHuoDongJoin(this, mBundle.getString("join_id"), "2");
			break;
		case R.id.refuse:
			tempStatus = "3";
			ac.api.validHuoDongJoin(this, mBundle.getString("join_id"), "3");
			break;
		}
	}

	/**
	 * Every field comes from detail.getContent(); the avatar URL is built by putting a fixed
	 * prefix in front of the stored head_pic path.
	 */
	public void render(MyHuoDongJoinDetail detail) {
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"
				+ detail.getContent().getHead_pic(), avatar_iv);
		name_tv.setText(detail.getContent().getUser_name());
		age_tv.setText(detail.getContent().getAge());
		address_tv.setText(detail.getContent().getLoc());
		content_tv.setText(detail.getContent().getSign());
		message_tv.setText(detail.getContent().getMsg());
		phone_tv.setText(detail.getContent().getPhone());
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// Both buttons are disabled for every request, including the first detail load.
		agree_bt.setEnabled(false);
		refuse_bt.setEnabled(false);
		if (tag.equals("getMyHuoDongJoinDetail")) {
			loadViewHelper.showLoading();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		agree_bt.setEnabled(true);
		refuse_bt.setEnabled(true);
		topbar.hideProgressBar();
		if (tag.equals("getMyHuoDongJoinDetail")) {
			loadViewHelper.restore();
		}
		if (res.isOK()) {
			// A detail result is rendered in place. Any other OK result is taken as the answer to
			// validHuoDongJoin, so the screen returns the chosen status and the position it was
			// opened with, then closes.
			if (res instanceof MyHuoDongJoinDetail) {
				render((MyHuoDongJoinDetail) res);
			} else if (res instanceof Result) {
				Bundle bundle = new Bundle();
				bundle.putString("status", tempStatus);
				bundle.putInt("position", mBundle.getInt("position"));
				setResult(RESULT_OK, bundle);
				finish();
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		agree_bt.setEnabled(true);
		refuse_bt.setEnabled(true);
		// Only the detail load switches to the fail view; a failed agree or refuse just re-enables
		// the buttons for another try.
		if (tag.equals("getMyHuoDongJoinDetail")) {
			loadViewHelper.showFail();
		}
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		agree_bt.setEnabled(true);
		refuse_bt.setEnabled(true);
		if (tag.equals("getMyHuoDongJoinDetail")) {
			loadViewHelper.showFail();
		}
	}
}
