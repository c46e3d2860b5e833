/*
 * Shows a centered dialog in which the user types a password, which is checked by the server
 * before a caller-supplied action runs. Tapping the right action trims the input, rejects empty
 * text with a toast, and sends an MD5 hash of the text through ac.api.validatePwd, with the dialog
 * as the callback. onApiStart shows the progress bar and disables the input and the confirm
 * button; the success, failure and parse-error callbacks enable them again. On an OK result the
 * runnable from setOnConfirmRunnable runs and the dialog closes; otherwise the input is cleared
 * and the error code goes to the application.
 */
package com.fennotec.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.api.ApiCallback;
import com.fennotec.model.Result;
import com.fennotec.utils.Md5Utils;
import com.fennotec.utils.UIHelper;

/**
 * 验证密码弹出框
 * 
 */
public class ConfirmPwdDialog extends Dialog implements ApiCallback,
		View.OnClickListener {

	private AppContext ac;
	private Context context;
	private View contentView;
	private TextView title_tv, message_tv, left_action, right_action;
	private EditText input_tv;
	private ProgressBar progressBar;
	private Runnable onConfirmRunnable;
	private View.OnClickListener onClickListener;

	private Activity _activity;

	public ConfirmPwdDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public ConfirmPwdDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public ConfirmPwdDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		this.context = context;

		// The context given to any constructor must be an Activity, and its application context
		// must be an AppContext, or these casts throw ClassCastException.
		_activity = (Activity) context;
		this.ac = (AppContext) context.getApplicationContext();
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Both sizes are MATCH_PARENT, so the window spans the screen and the layout decides where
		// the visible box sits.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		w.setAttributes(lp);

		setCanceledOnTouchOutside(true);
		contentView = View.inflate(context, R.layout.dialog_confirm_pwd, null);
		setContentView(contentView);
		title_tv = (TextView) findViewById(R.id.title);
		message_tv = (TextView) findViewById(R.id.message);
		left_action = (TextView) findViewById(R.id.left);
		right_action = (TextView) findViewById(R.id.right);
		input_tv = (EditText) findViewById(R.id.input);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		left_action.setOnClickListener(this);
		right_action.setOnClickListener(this);
	}

	@Override
	public void onApiStart(String tag) {
		progressBar.setVisibility(View.VISIBLE);
		input_tv.setEnabled(false);
		right_action.setEnabled(false);
	}

	@Override
	public void onApiLoading(long count, long current, String tag) {

	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		progressBar.setVisibility(View.INVISIBLE);
		input_tv.setEnabled(true);
		right_action.setEnabled(true);
		if (res.isOK()) {
			if (onConfirmRunnable != null) {
				// The runnable runs before dismiss(), so it still executes while the dialog is
				// showing.
				onConfirmRunnable.run();
			}
			dismiss();
		} else {
			// A rejected password is wiped so the user must type it again, and AppContext decides
			// how to report the error code.
			input_tv.setText("");
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// Network errors give a toast and unlock the controls but leave the typed text in place
		// for a retry.
		t.printStackTrace();
		UIHelper.t(context, "网络异常");
		progressBar.setVisibility(View.INVISIBLE);
		input_tv.setEnabled(true);
		right_action.setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		// A response that fails to parse only unlocks the controls; the user gets no message.
		progressBar.setVisibility(View.INVISIBLE);
		input_tv.setEnabled(true);
		right_action.setEnabled(true);
	}

	public void setOnConfirmRunnable(Runnable onConfirmRunnable) {
		this.onConfirmRunnable = onConfirmRunnable;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			dismiss();
			break;
		case R.id.right:
			String pwd = input_tv.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				UIHelper.t(_activity, "请输入原密码");
				return;
			}
			// Only the hash leaves the dialog; the outcome arrives later through this object's
			// ApiCallback methods.
			ac.api.validatePwd(this, Md5Utils.md5(pwd));
			break;
		}
	}

}
