/*
 * Reuses the empty-comment placeholder row as it is and swaps only the layout it inflates.
 */
package com.fennotec.template;

import android.content.Context;

import com.fennotec.R;

/**
 * The row under a post when nobody has commented yet.
 */
public class ShareCommentEmptyTpl extends HuoDongCommentEmptyTpl {

	public ShareCommentEmptyTpl(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_share_comment_empty;
	}
}
