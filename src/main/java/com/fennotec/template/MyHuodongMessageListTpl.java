/*
 * Binds one message about the user's activities to a row: the sender's avatar and name, the
 * message content and time, and the related activity's picture. Both pictures are loaded by
 * appending a file name from the bean to the same server file prefix. Nothing is kept between
 * binds, so each setBean fully overwrites the row.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyHuoDongMsgList;

public class MyHuodongMessageListTpl extends BaseTpl<MyHuoDongMsgList.MyHuoDongMessage> {

    private ImageView avatar_iv;
    private TextView name_tv;
    private TextView content_tv;
    private TextView date_tv;
    private ImageView image_iv;
    
    public MyHuodongMessageListTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyHuodongMessageListTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	avatar_iv = (ImageView) findView(R.id.avatar);
	name_tv = (TextView) findView(R.id.name);
	content_tv = (TextView) findView(R.id.content);
	date_tv = (TextView) findView(R.id.date);
	image_iv = (ImageView) findView(R.id.image);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_myhuodong_message_list;
    }

    @Override
    public void setBean(MyHuoDongMsgList.MyHuoDongMessage bean, int position) {
	// Who wrote, what (a sign-up or a comment), when, and the activity's picture.
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getUser_head_pic(), avatar_iv);
	name_tv.setText(bean.getUser_name());
	content_tv.setText(bean.getContent());
	date_tv.setText(bean.getAdd_time());
	// The activity picture goes into image_iv, separate from the sender's avatar loaded above.
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getActivity_pic(), image_iv);
    }

}
