/*
 * Creates an account from a mobile number, an SMS code and a password typed twice, then saves the
 * returned user and returns RESULT_OK. The ValidCodeButton is given the phone field in onCreate.
 * onClick checks the fields in order and shows only the first problem; the register call reports
 * through onApiStart and onApiSuccess.
 */
package com.fennotec.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.ValidCodeButton;
import com.fennotec.model.Result;
import com.fennotec.model.User;
import com.fennotec.utils.Func;
import com.fennotec.utils.Md5Utils;
import com.fennotec.utils.UIHelper;

/**
 * 注册：手机号、短信验证码、两次密码；注册成功即登录并返回 RESULT_OK
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText username_et;
	private EditText validCode_et;
	private EditText pwd_et;
	private EditText pwd2_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("注册").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		username_et = findView(R.id.username);
		validCode_et = findView(R.id.validCode);
		pwd_et = findView(R.id.pwd);
		pwd2_et = findView(R.id.pwd2);
		((ValidCodeButton) findView(R.id.getValidCode)).config(username_et);
		findView(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = username_et.getText().toString().trim();
		String code = validCode_et.getText().toString().trim();
		String pwd = pwd_et.getText().toString().trim();
		// The phone must be exactly 11 digits starting with 1, so 13800000000 passes and
		// 2380000000 fails. After the code and password checks, the repeated password is compared
		// in trimmed form and is never sent.
		if (!Func.isMobileNO(phone)) {
			UIHelper.t(_activity, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(code)) {
			UIHelper.t(_activity, "请输入验证码");
		} else if (TextUtils.isEmpty(pwd)) {
			UIHelper.t(_activity, "请输入密码");
		} else if (!pwd.equals(pwd2_et.getText().toString().trim())) {
			UIHelper.t(_activity, "两次输入的密码不一致");
		} else {
			// Only the phone, the hashed password and the code are sent; every other register
			// argument is null.
			ac.api.register(this, phone, Md5Utils.md5(pwd), code, null, null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null, null, null);
		}
	}

	@Override
	public void onApiStart(String tag) {
		showLoadingDlg();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		hideLoadingDlg();
		if (res.isOK()) {
			// Saving the user here is what lets LoginActivity treat this RESULT_OK as already
			// logged in.
			ac.saveUser(((User) res).getContent());
			UIHelper.t(_activity, "注册成功");
			setResult(RESULT_OK);
			finish();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
}
