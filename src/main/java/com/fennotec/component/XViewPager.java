/*
 * ViewPager whose swipe handling can be switched off by a flag checked in both touch methods.
 */
package com.fennotec.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势翻页的 ViewPager；禁止时 setCurrentItem 仍然可用。
 */
public class XViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, && skips super, so the pager neither intercepts its children's touches
		// nor tracks the drag; returning false lets the event go elsewhere.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	public boolean isPagingEnabled() {
		return pagingEnabled;
	}
}
