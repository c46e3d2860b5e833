/*
 * Dialog that takes a welfare name and saves it through the app's api object. Submit trims and
 * checks the text, then hands the name and the shared callback to saveWelfare. The callback
 * disables the submit button while the request runs and re-enables it on every outcome. Only on an
 * OK result does it run the optional runnable and close.
 */
package com.fennotec.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.api.BaseApiCallback;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

/**
 * 添加自定义福利：输入名称后保存到服务器，成功后执行 onAddTagRunnable 并关闭。
 */
public class AddTagDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private AppContext ac;
	private EditText name_et;
	private View submit_btn;
	private Runnable onAddTagRunnable;

	public AddTagDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		ac = (AppContext) context.getApplicationContext();
		setContentView(R.layout.dialog_addtag);
		setCanceledOnTouchOutside(true);
		name_et = (EditText) findViewById(R.id.input);
		submit_btn = findViewById(R.id.submit);
		submit_btn.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	public void setOnAddTagRunnable(Runnable onAddTagRunnable) {
		this.onAddTagRunnable = onAddTagRunnable;
	}

	@Override
	public void onClick(View v) {
		// Only cancel is tested by id; any other click, which is the submit button, goes to the
		// save path.
		if (v.getId() == R.id.cancel) {
			dismiss();
			return;
		}
		String name = name_et.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			UIHelper.t(context, "请输入福利名称");
			return;
		}
		ac.api.saveWelfare(callback, name);
	}

	private BaseApiCallback callback = new BaseApiCallback() {
		@Override
		public void onApiStart(String tag) {
			// Disabling here stops a second tap from sending a duplicate save while one is
			// pending.
			submit_btn.setEnabled(false);
		}

		@Override
		public void onApiSuccess(Result res, String tag) {
			submit_btn.setEnabled(true);
			if (res.isOK()) {
				if (onAddTagRunnable != null) {
					onAddTagRunnable.run();
				}
				dismiss();
			} else {
				ac.handleErrorCode(context, res.error_code);
			}
		}

		@Override
		public void onError(String tag) {
			submit_btn.setEnabled(true);
			UIHelper.t(context, "添加失败，请稍后再试");
		}
	};
}
