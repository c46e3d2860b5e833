/*
 * A list row template that shows an ItemBean's text in the single TextView of the item_text
 * layout. initView binds the view once, and setBean fills it for every position, which it ignores.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.ui.common.ChooseCommonActivity;

public class ChooseCommonItemTpl extends BaseTpl<ChooseCommonActivity.ItemBean> {
	private TextView tv;

	public ChooseCommonItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseCommonItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		tv = (TextView) findView(R.id.text);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_text;
	}

	@Override
	public void setBean(ChooseCommonActivity.ItemBean bean, int position) {
		tv.setText(bean.getText());
	}

}
