/*
 * Binds one of the current user's own comments to a row. The left side shows an avatar from
 * ac.getProperty("headportrait_pic") and the fixed name 我, with the comment text. The right side
 * shows the commented record's picture, its publisher and its title. Only the comment, picture,
 * publisher, title and time come from the bean, so the avatar and name are the same on every row.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyCommentList;

public class MyCommentTpl extends BaseTpl<MyCommentList.MyComment> {

    private ImageView avatar_iv;
    private TextView name_tv;
    private TextView comment_tv;
    private ImageView image_iv;
    private TextView name2_tv;
    private TextView content;
    private TextView date_tv;

    public MyCommentTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyCommentTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	avatar_iv = (ImageView) findView(R.id.avatar);
	name_tv = (TextView) findView(R.id.name);
	comment_tv = (TextView) findView(R.id.comment);
	image_iv = (ImageView) findView(R.id.image);
	name2_tv = (TextView) findView(R.id.name2);
	content = (TextView) findView(R.id.content);
	date_tv = (TextView) findView(R.id.date);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_my_comment;
    }

    @Override
    public void setBean(MyCommentList.MyComment bean, int position) {
	// The avatar is read from that property rather than the bean, so a changed value appears on
	// each row at its next bind.
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + ac.getProperty("headportrait_pic"), avatar_iv);
	name_tv.setText("我");
	comment_tv.setText(bean.getCommment());
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getRecord_pic(), image_iv);
	// The colon and space separate the publisher's nickname from the title shown in the next view.
	name2_tv.setText(bean.getPublisher_nickname() + ": ");
	content.setText(bean.getTitle());
	date_tv.setText(bean.getAdd_time());
    }

}
