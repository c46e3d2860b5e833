/*
 * Title bar whose child views come from one inflated layout and are reached through chained
 * setters that each return this. init inflates the layout, looks up every part and then calls
 * recovery. Every bar therefore starts with an empty title and with all side buttons and the
 * progress bar hidden, and callers reveal only what they configure. setMode swaps the title for an
 * input field, and the getters hand out the inner views for direct styling.
 */
package com.fennotec.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennotec.R;

/**
 * 顶部标题栏。左右按钮一开始都隐藏：左边的在 setLeft* / setBackText 时出现，右边的要调用
 * showRight_tv() / showRight_ib() 才出现。监听器直接设在内部的 view 上，所以回调里
 * v.getId() 是 R.id.left_ib、left_tv、back_tv、right_tv 或 right_ib。
 */
public class CTopbarView extends LinearLayout {

	private ImageView left_ib;
	private TextView left_tv;
	private TextView back_tv;
	private TextView title_tv;
	private View inputArea;
	private EditText input_et;
	private ProgressBar progressBar;
	private TextView right_tv;
	private ImageView right_ib;

	public CTopbarView(Context context) {
		super(context);
		init(context);
	}

	public CTopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// Inflating with this as root adds the layout's views as children of the bar, stacked
		// vertically by the orientation set just above.
		View.inflate(context, R.layout.view_topbar, this);
		left_ib = (ImageView) findViewById(R.id.left_ib);
		left_tv = (TextView) findViewById(R.id.left_tv);
		back_tv = (TextView) findViewById(R.id.back_tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		inputArea = findViewById(R.id.inputArea);
		input_et = (EditText) findViewById(R.id.input);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_ib = (ImageView) findViewById(R.id.right_ib);
		// Must come after all the findViewById calls, since it touches each of the views found
		// here.
		recovery();
	}

	public CTopbarView setTitle(String title) {
		title_tv.setText(title);
		return this;
	}

	public CTopbarView setLeftImageButton(int resId, OnClickListener l) {
		left_ib.setImageResource(resId);
		left_ib.setOnClickListener(l);
		left_ib.setVisibility(View.VISIBLE);
		return this;
	}

	public CTopbarView setLeftText(String text, OnClickListener l) {
		left_tv.setText(text);
		left_tv.setOnClickListener(l);
		left_tv.setVisibility(View.VISIBLE);
		return this;
	}

	public CTopbarView setBackText(String text, OnClickListener l) {
		back_tv.setText(text);
		back_tv.setOnClickListener(l);
		back_tv.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 只设置图片和监听，显示要调用 showRight_ib()。
	 */
	public CTopbarView setRightImageButton(int resId, OnClickListener l) {
		right_ib.setImageResource(resId);
		right_ib.setOnClickListener(l);
		return this;
	}

	/**
	 * 只设置文字和监听，显示要调用 showRight_tv()。
	 */
	public CTopbarView setRightText(String text, OnClickListener l) {
		right_tv.setText(text);
		right_tv.setOnClickListener(l);
		return this;
	}

	/**
	 * 0：标题；1：标题换成输入框（getInput_et()）。
	 */
	public CTopbarView setMode(int mode) {
		// Any value other than 1 falls through to title mode; neither mode touches the side
		// buttons.
		if (mode == 1) {
			title_tv.setVisibility(View.GONE);
			inputArea.setVisibility(View.VISIBLE);
		} else {
			title_tv.setVisibility(View.VISIBLE);
			inputArea.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 恢复初始状态：清空标题，隐藏左右按钮和进度条。
	 */
	public CTopbarView recovery() {
		// The mode set by setMode and the input text are left as they are, so a reused bar still
		// in mode 1 keeps showing the input area.
		title_tv.setText("");
		left_ib.setVisibility(View.GONE);
		left_tv.setVisibility(View.GONE);
		back_tv.setVisibility(View.GONE);
		right_tv.setVisibility(View.GONE);
		right_ib.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		return this;
	}

	public CTopbarView showRight_tv() {
		right_tv.setVisibility(View.VISIBLE);
		return this;
	}

	public CTopbarView hideRight_tv() {
		right_tv.setVisibility(View.GONE);
		return this;
	}

	public CTopbarView showRight_ib() {
		right_ib.setVisibility(View.VISIBLE);
		return this;
	}

	public CTopbarView hideRight_ib() {
		right_ib.setVisibility(View.GONE);
		return this;
	}

	/**
	 * The progress bar is independent of the title and buttons; recovery hides it again.
	 */
	public CTopbarView showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
		return this;
	}

	public CTopbarView hideProgressBar() {
		progressBar.setVisibility(View.GONE);
		return this;
	}

	public TextView getLeft_tv() {
		return left_tv;
	}

	public TextView getRight_tv() {
		return right_tv;
	}

	public ImageView getRight_ib() {
		return right_ib;
	}

	public TextView getTitle_tv() {
		return title_tv;
	}

	/**
	 * The input field is only visible in mode 1, but it exists and can be read in either mode.
	 */
	public EditText getInput_et() {
		return input_et;
	}
}
