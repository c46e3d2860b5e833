/*
 * Dialog with a title, a message and one or two buttons. The four-argument config builds the
 * right-button-only form, and the six-argument form adds the left button on top of it. Both
 * buttons route through one onClick, which runs the stored listener and then always dismisses.
 */
package com.fennotec.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;

/**
 * 提示框：标题、内容和一个或两个按钮。按钮先执行给定的监听，再关闭对话框。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView title_tv;
	private TextView message_tv;
	private TextView left_tv;
	private TextView right_tv;
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_confirm);
		setCanceledOnTouchOutside(true);
		title_tv = (TextView) findViewById(R.id.title);
		message_tv = (TextView) findViewById(R.id.message);
		left_tv = (TextView) findViewById(R.id.left);
		right_tv = (TextView) findViewById(R.id.right);
		left_tv.setOnClickListener(this);
		right_tv.setOnClickListener(this);
	}

	/**
	 * 只有右边一个按钮。
	 */
	public ConfirmDialog config(String title, String msg, String rightText,
			View.OnClickListener right) {
		title_tv.setText(title);
		message_tv.setText(msg);
		right_tv.setText(rightText);
		rightListener = right;
		left_tv.setVisibility(View.GONE);
		return this;
	}

	public ConfirmDialog config(String title, String msg, String leftText,
			String rightText, View.OnClickListener left, View.OnClickListener right) {
		// Order matters: the single-button config hides the left view, and setLeft then makes it
		// visible again.
		config(title, msg, rightText, right);
		setLeft(leftText, left);
		return this;
	}

	public ConfirmDialog setLeft(String leftText, View.OnClickListener left) {
		left_tv.setText(leftText);
		leftListener = left;
		left_tv.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void onClick(View v) {
		// Matched by identity, so any other view counts as right. A null listener still closes the
		// dialog.
		if (v == left_tv) {
			if (leftListener != null) leftListener.onClick(v);
		} else {
			if (rightListener != null) rightListener.onClick(v);
		}
		dismiss();
	}
}
