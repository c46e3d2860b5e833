/*
 * A fixed placeholder row: it inflates its layout, binds nothing and ignores the bean, so any Base
 * will do.
 */
package com.fennotec.template;

import android.content.Context;

import com.fennotec.R;
import com.fennotec.model.Base;

/**
 * The row under an activity's details when nobody has commented yet; its text is the layout's.
 */
public class HuoDongCommentEmptyTpl extends BaseTpl<Base> {

	public HuoDongCommentEmptyTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_huodong_comment_empty;
	}

	@Override
	public void setBean(Base bean, int position) {
	}
}
