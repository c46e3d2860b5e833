/*
 * Collects a phone number and a self-introduction for joining an event, then submits them with the
 * id from mBundle through ac.api.addHuoDongJoin. Validation runs in submit before any request is
 * made. The API callbacks toggle the progress bar and the submit button, and a successful result
 * returns RESULT_OK and closes the screen.
 */
package com.fennotec.ui.moment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

public class ApplyHuoDongActivity extends BaseActivity implements
		OnClickListener {
	private EditText phone_et;
	private EditText self_info_et;
	private Button submit_btn;
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_huodong);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("报名");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		phone_et = (EditText) findView(R.id.phone);
		self_info_et = (EditText) findView(R.id.self_info);
		submit_btn = (Button) findView(R.id.submit);
		submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		}
	}

	private void submit() {
		String phone = phone_et.getText().toString().trim();
		String self_info = self_info_et.getText().toString().trim();
		// The checks stop at the first failure, in this order: empty phone, phone format via
		// Func.isMobileNO, empty introduction. Only one message is shown per tap.
		if (TextUtils.isEmpty(phone)) {
			UIHelper.t(_activity, "请输入手机号码");
		} else if (!Func.isMobileNO(phone)) {
			UIHelper.t(_activity, "手机号格式不正确");
		} else if (TextUtils.isEmpty(self_info)) {
			UIHelper.t(_activity, "请输入自我介绍");
		} else {
			ac.api.addHuoDongJoin(this, mBundle.getString("id"), phone, self_info);
		}
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// Disabled while the request runs; the success, failure and parse-error callbacks each
		// re-enable it.
		submit_btn.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		submit_btn.setEnabled(true);
		if (res.isOK()) {
			UIHelper.t(_activity, "报名成功");
			setResult(RESULT_OK);
			finish();
		}else{
			// A non-OK response keeps the screen open and passes the error code to the
			// application's handler.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		submit_btn.setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		submit_btn.setEnabled(true);
	}

}
