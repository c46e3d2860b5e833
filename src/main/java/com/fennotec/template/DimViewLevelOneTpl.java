/*
 * Row in the first-level list of a DimedView. It shows the LevelOne text with or without the
 * c_arrow drawable on the right, highlights the checked row, and switches between the divider and
 * no-divider layouts. The checked row is not stored in the bean. It is read as an Integer position
 * from the tag of the host list view.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.component.DimedView;
import com.fennotec.utils.Func;

public class DimViewLevelOneTpl extends BaseTpl<DimedView.LevelOne> {
	private TextView tv;
	private ImageView divider_iv;
	private int position;
	private DimedView.LevelOne bean;

	public DimViewLevelOneTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DimViewLevelOneTpl(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		tv = (TextView) findView(R.id.text);
		divider_iv = (ImageView) findView(R.id.divider);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_dimview_level_one;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBean(DimedView.LevelOne bean, int position) {
		this.position = position;
		this.bean = bean;
		tv.setText(bean.getText());
		if (bean.isHideArrow()) {
			// Passing nulls clears any arrow left on this recycled view by an earlier bean.
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.c_arrow), null);
		}
		// -1 matches no row, so an untagged list highlights nothing. If the tag is set it must be
		// an Integer, or the cast throws. With tag 2, only position 2 gets the white background
		// and green text; every other row gets the selector and grey.
		int checkedPos = -1;
		Object tag = absListView.getTag();
		if (tag != null) checkedPos = (Integer) tag;
		if (checkedPos==position) {
			tv.setBackgroundResource(android.R.color.white);
			tv.setTextColor(getResources().getColor(R.color.green));
		} else {
			tv.setBackgroundResource(R.drawable.dim_item_selector);
			tv.setTextColor(Color.parseColor("#999999"));
		}
		// A row without a divider gets back the layout's centred text and 15dp left padding.
		if (bean.isShowDivider()) {
			divider_iv.setVisibility(View.VISIBLE);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// With a divider, the text is left-aligned with 30 dp left padding, and the other
			// three paddings are kept as they are.
			tv.setPadding(Func.Dp2Px(_activity, 30), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
		} else {
			divider_iv.setVisibility(View.GONE);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(Func.Dp2Px(_activity, 15), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
		}
	}
}
