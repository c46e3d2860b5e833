/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the available width. onMeasure does all the placement work, writing each child's row
 * position into its LayoutParams x and y. onLayout only offsets those by padding and margins, so
 * layout relies on a measure pass having run first. The layout-params overrides make every child
 * carry FlowLayout.LayoutParams, which both passes cast to.
 */
package com.fennotec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennotec.R;

/**
 * 从左到右排列子 view，一行放不下就换行。子 view 的 horizontalSpacing 是它右边的间距，
 * verticalSpacing 是它所在行下面的间距；没有设置（-1）时用本布局的间距。
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width, every child stays on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineX = 0;
		int lineY = 0;
		int lineHeight = 0;
		int contentWidth = 0;
		int contentHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Because of lineX > 0, a child never wraps when it is first on its row, so one wider
			// than maxWidth gets a row to itself instead of leaving an empty one. Example:
			// maxWidth 300, children 120 wide, spacing 20: the first sits at x 0 and the second at
			// 140, after which lineX is 280, and 280 + 120 > 300 wraps the third.
			if (lineX > 0 && (lp.newLine || lineX + childWidth > maxWidth)) {
				lineY += lineHeight;
				lineX = 0;
				lineHeight = 0;
			}
			lp.x = lineX;
			lp.y = lineY;
			lineX += childWidth + (lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : horizontalSpacing);
			// Row height includes the spacing below the row, so the next row starts under it.
			lineHeight = Math.max(lineHeight,
					childHeight + (lp.verticalSpacing >= 0 ? lp.verticalSpacing : verticalSpacing));
			// Content size uses the child's own edge and leaves out the trailing spacing after the
			// last child or row; in the example above contentWidth is 260.
			contentWidth = Math.max(contentWidth, lp.x + childWidth);
			contentHeight = Math.max(contentHeight, lp.y + childHeight);
		}
		setMeasuredDimension(
				resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// lp.x marks the start of the margin box, so the left margin is added here.
			int left = getPaddingLeft() + lp.x + lp.leftMargin;
			int top = getPaddingTop() + lp.y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public int horizontalSpacing = -1;
		public int verticalSpacing = -1;
		public boolean newLine = false;
		private int x;
		private int y;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
			horizontalSpacing = a.getDimensionPixelSize(
					R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
			verticalSpacing = a.getDimensionPixelSize(
					R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, -1);
			newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
			a.recycle();
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
