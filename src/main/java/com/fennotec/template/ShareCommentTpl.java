/*
 * Draws one comment from a ShareDetail.Comment: the commenter's avatar from the file server, then
 * the name, text and time. It sets no clicks and starts no requests.
 */
package com.fennotec.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.ShareDetail;

/**
 * One comment under a post.
 */
public class ShareCommentTpl extends BaseTpl<ShareDetail.Comment> {
	private ImageView avatar_iv;
	private TextView name_tv;
	private TextView content_tv;
	private TextView date_tv;

	public ShareCommentTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		avatar_iv = findView(R.id.avatar);
		name_tv = findView(R.id.name);
		content_tv = findView(R.id.content);
		date_tv = findView(R.id.date);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_moment_comment;
	}

	@Override
	public void setBean(ShareDetail.Comment bean, int position) {
		// With no options passed, the image loader's defaults apply, so this avatar has no
		// placeholder of its own.
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getComment_user_pic(), avatar_iv);
		name_tv.setText(bean.getComment_user_name());
		content_tv.setText(bean.getComment_content());
		date_tv.setText(bean.getComment_time());
	}
}
