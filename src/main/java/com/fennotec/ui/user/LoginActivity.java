/*
 * Signs the user in with an account and password, and returns RESULT_OK once the user is saved.
 * onClick either opens registration or checks the two fields and calls login with an MD5 of the
 * password. The API reports back through onApiStart and onApiSuccess, which show and hide the
 * loading dialog. A completed registration also ends this screen with RESULT_OK.
 */
package com.fennotec.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.model.User;
import com.fennotec.utils.Md5Utils;
import com.fennotec.utils.UIHelper;

/**
 * 登录：账号和密码登录成功后保存用户并返回 RESULT_OK
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText username_et;
	private EditText pwd_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("登录").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setRightText("注册", this).showRight_tv();
		username_et = findView(R.id.username);
		pwd_et = findView(R.id.pwd);
		findView(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The top bar's right text uses this same listener, so its id is checked first; any other
		// click counts as submit.
		if (v.getId() == R.id.right_tv) {
			UIHelper.jumpForResult(_activity, RegisterActivity.class, 1000);
			return;
		}
		String account = username_et.getText().toString().trim();
		String pwd = pwd_et.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			UIHelper.t(_activity, "请输入手机号");
		} else if (TextUtils.isEmpty(pwd)) {
			UIHelper.t(_activity, "请输入密码");
		} else {
			// The account is sent trimmed, and the password only as the lowercase hex MD5 of its
			// trimmed text.
			ac.api.login(this, account, Md5Utils.md5(pwd));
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
			// The result is cast to User, so the login response must be parsed into that type.
			ac.saveUser(((User) res).getContent());
			UIHelper.t(_activity, "登录成功");
			setResult(RESULT_OK);
			finish();
		} else {
			// On a rejected login the screen stays open, and the error code decides the message
			// shown.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功即已登录
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Closing login as well gives the caller a single OK result for the whole sign-up.
			setResult(RESULT_OK);
			finish();
		}
	}
}
