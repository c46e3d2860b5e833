/*
 * Button that sends a verification code for the phone number in a linked EditText, then counts
 * down before it can be used again. Checking it validates the number: it must be non-empty and 11
 * characters after trimming. If valid, a Handler runnable requests the code on its first run and
 * then ticks once per second. The request's outcome comes back through the ApiCallback methods,
 * and any failure resets the button at once. config must be called with the phone field first, or
 * every check reports that no number was entered.
 */
package com.fennotec.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fennotec.AppContext;
import com.fennotec.api.ApiCallback;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

/**
 * 会自己处理验证码发送！
 *
 * 
 */
public class ValidCodeButton extends RadioButton implements ApiCallback {

	private EditText phone_et;
	private Context context;
	private Handler handler;
	private Runnable runnable;
	/**
	 * Countdown start in seconds. It is static, so a change applies to every instance when num is
	 * next reset.
	 */
	public static int MAX = 60;
	private int num = MAX;
	private AppContext ac;

	public ValidCodeButton(Context context) {
		super(context);
		init(context);
	}

	public ValidCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void config(EditText phone_et) {
		this.phone_et = phone_et;
	}
	
	private void init(final Context context) {
		this.context = context;
		ac = (AppContext) context.getApplicationContext();
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (phone_et == null
						|| TextUtils
								.isEmpty(phone_et.getText().toString().trim())) {
					UIHelper.t(context, "请输入手机号");
					// A failed check unchecks the button so it can be pressed again.
					if (isChecked()) {
						setChecked(false);
					}
				} else if (phone_et.getText().toString().trim().length() != 11) {
					UIHelper.t(context, "请输入正确的手机号");
					if (isChecked()) {
						setChecked(false);
					}
				} else {
					// A new Handler and runnable are built on each change, but only a change to
					// checked posts it. An uncheck through resetValidCode has already removed the
					// earlier runnable.
					handler = new Handler();
					runnable = new Runnable() {
						@Override
						public void run() {
							// The code is sent only on the first run, while num still equals MAX.
							// Each later run shows the remaining seconds: with MAX 60 the label
							// goes from 59秒 down to 1秒, and the run after that resets the button.
							if (num == MAX) {
								loadData(phone_et.getText().toString().trim());
							}
							if (num > 1) {
								num--;
								setText(String.format("%s秒", num));
								handler.postDelayed(this, 1000);
							} else {
								resetValidCode();
							}
						}
					};
					if (isChecked) {
						handler.postDelayed(runnable, 0);
					}
				}
			}
		});
		resetValidCode();
	}

	private void loadData(String phone) {
		ac.api.sendCode(this, phone);
	}

	/**
	 * Removing callbacks first stops a pending tick from counting on after the reset. The button
	 * is then unchecked, its label restored and num returned to MAX, so the next check sends
	 * again.
	 */
	private void resetValidCode() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		setChecked(false);
		setText("获取验证码");
		num = MAX;
	}

	@Override
	public void onApiStart(String tag) {}

	@Override
	public void onApiLoading(long count, long current, String tag) {}

	@Override
	public void onApiSuccess(Result res, String tag) {
		// A reply that is not OK undoes the countdown so the user can retry at once; an OK reply
		// leaves the countdown running.
		if (res.isOK()) {
			UIHelper.t(context, "验证码发送成功");
		} else {
			UIHelper.t(context, "验证码发送失败");
			resetValidCode();
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		UIHelper.t(context, "网络异常");
		resetValidCode();
	}

	@Override
	public void onParseError(String tag) {
		UIHelper.t(context, "数据解析异常");
		resetValidCode();
	}
}
