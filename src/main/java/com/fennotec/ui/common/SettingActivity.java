/*
 * Settings screen wiring the push toggle, password change, feedback, version label and sign-out. A
 * push change goes to the server first; the toggle flips and push_off is saved only once that call
 * succeeds. Password and feedback text come back from InputCommonActivity under request codes 1000
 * and 1001, and the password is MD5-hashed before updatePwd. Sign-out clears the user and finishes
 * with RESULT_OK.
 */
package com.fennotec.ui.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.ConfirmPwdDialog;
import com.fennotec.model.Result;
import com.fennotec.tooglebutton.ToggleButton;
import com.fennotec.utils.Md5Utils;
import com.fennotec.utils.UIHelper;

/**
 * 设置：推送开关、修改密码（先验证原密码）、意见反馈、版本号、退出登录。
 * 退出登录返回 RESULT_OK，首页回到第一页；未登录时只有意见反馈和版本号
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private CTopbarView topbar;
	private View pushSetArea;
	private View push_ll;
	private ToggleButton pushset_toggle;
	private View changePwdArea;
	private View changePwd_ll;
	private View feedback_ll;
	private TextView version_tv;
	private View submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("设置").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		pushSetArea = findView(R.id.pushSetArea);
		push_ll = findView(R.id.push_ll);
		pushset_toggle = findView(R.id.pushset_toggle);
		changePwdArea = findView(R.id.changePwdArea);
		changePwd_ll = findView(R.id.changePwd);
		feedback_ll = findView(R.id.feedback);
		version_tv = findView(R.id.version);
		submit_btn = findView(R.id.submit);
		push_ll.setOnClickListener(this);
		pushset_toggle.setOnClickListener(this);
		changePwd_ll.setOnClickListener(this);
		feedback_ll.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		// Signed out, the push, password and sign-out rows are hidden, leaving feedback and the
		// version.
		if (!ac.isLogin()) {
			pushSetArea.setVisibility(View.GONE);
			changePwdArea.setVisibility(View.GONE);
			submit_btn.setVisibility(View.GONE);
		}
		// push_off stores the inverse of the toggle, so a false flag shows push as on.
		if (!ac.getBoolean("push_off")) {
			pushset_toggle.toggleOn();
		}
		// A NameNotFoundException is only logged, and the version label is left unset.
		try {
			version_tv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_ll:
		case R.id.pushset_toggle:
			// 服务器改好了才拨动开关
			ac.api.updateReceiveStatus(this, pushset_toggle.isToggleOn() ? "0" : "1");
			break;
		case R.id.changePwd:
			// Only the dialog's confirm runnable opens the new-password input, capped at 16
			// characters.
			ConfirmPwdDialog dialog = new ConfirmPwdDialog(_activity, R.style.confirm_dialog);
			dialog.setOnConfirmRunnable(new Runnable() {
				@Override
				public void run() {
					input("新密码", 16, 1000);
				}
			});
			dialog.show();
			break;
		case R.id.feedback:
			input("意见反馈", 200, 1001);
			break;
		case R.id.submit:
			// The stored user is cleared before RESULT_OK is set and the screen closes.
			ac.clearUser();
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Opens the shared text input with empty starting text and the given length cap; the text
	 * returns to onActivityResult under requestCode.
	 */
	private void input(String title, int maxLength, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", "");
		bundle.putInt("maxLength", maxLength);
		UIHelper.jumpForResult(_activity, InputCommonActivity.class, bundle, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled input or empty text sends nothing.
		if (resultCode != RESULT_OK || TextUtils.isEmpty(data.getExtras().getString("text")))
			return;
		String text = data.getExtras().getString("text");
		if (requestCode == 1000) {
			// Only the MD5 digest of the new password is sent.
			ac.api.updatePwd(this, Md5Utils.md5(text));
		} else if (requestCode == 1001) {
			ac.api.submitAdvice(this, text);
		}
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		showLoadingDlg();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		hideLoadingDlg();
		// A reply that is not OK leaves the toggle unchanged, so it keeps matching the server.
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
		} else if (tag.equals("updateReceiveStatus")) {
			// Flipping here and then saving the inverse keeps push_off in step: a toggle now on
			// saves false.
			pushset_toggle.toggle();
			ac.setBoolean("push_off", !pushset_toggle.isToggleOn());
		} else if (tag.equals("updatePwd")) {
			UIHelper.t(_activity, "密码修改成功");
		} else if (tag.equals("submitAdvice")) {
			UIHelper.t(_activity, "感谢您的反馈");
		}
	}
}
