/*
 * Bottom tab bar of six views whose array index is the reported tab number. A click is mapped to
 * the clicked view's index and goes through setCurIndex, which moves the selected state and always
 * notifies the listener, even for the tab already current. init only marks tab 0 selected and does
 * not notify.
 */
package com.fennotec.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennotec.R;

/**
 * 首页底部六个标签，序号即 pager 的页码。tab_5（4）是企业账号的“我的”，tab_6（5）是个人账号的，
 * 两者只显示一个。点哪个标签（包括当前标签）都会调用 setCurIndex。
 */
public class MainFooterView extends LinearLayout implements View.OnClickListener {

	private View[] tabs = new View[6];
	private int curIndex = 0;
	private onTabChangeListener onTabChangeListener;

	public MainFooterView(Context context) {
		super(context);
		init(context);
	}

	public MainFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.view_main_footer, this);
		int[] ids = { R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5, R.id.tab_6 };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = findViewById(ids[i]);
			tabs[i].setOnClickListener(this);
		}
		tabs[curIndex].setSelected(true);
	}

	public void setOnTabChangeListener(onTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}

	/**
	 * 账号类型变了而当前停在另一种账号的“我的”上时，切到本账号的“我的”。
	 */
	public void setIsCompany(boolean isCompany) {
		// init hides neither of these two tabs; only this method sets their visibility.
		tabs[4].setVisibility(isCompany ? View.VISIBLE : View.GONE);
		tabs[5].setVisibility(isCompany ? View.GONE : View.VISIBLE);
		// Example: on index 5 with isCompany true, setCurIndex(4) selects the company tab and
		// notifies the listener with 4.
		if (isCompany && curIndex == 5) {
			setCurIndex(4);
		} else if (!isCompany && curIndex == 4) {
			setCurIndex(5);
		}
	}

	public void setCurIndex(int index) {
		curIndex = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChange(index);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				setCurIndex(i);
				return;
			}
		}
	}

	public interface onTabChangeListener {
		void onTabChange(int index);
	}
}
