/*
 * Row in the second-level list of a DimedView. It shows the LevelTwo text in green when the bean
 * reports itself checked and in grey (#999999) otherwise. The state comes from the bean, not from
 * a list tag.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.component.DimedView;

public class DimViewLevelTwoTpl extends BaseTpl<DimedView.LevelTwo> {
	private TextView tv;
	private int position;
	private DimedView.LevelTwo bean;

	public DimViewLevelTwoTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DimViewLevelTwoTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		tv = (TextView) findView(R.id.text);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_dimview_level_two;
	}

	@Override
	public void setBean(DimedView.LevelTwo bean, int position) {
		this.position = position;
		this.bean = bean;
		tv.setText(bean.getText());
		// Both branches set the colour, so a recycled row never keeps the previous bean's
		// highlight.
		if (bean.isChecked()) {
			tv.setTextColor(getResources().getColor(R.color.green));
		} else {
			tv.setTextColor(Color.parseColor("#999999"));
		}
	}
}
