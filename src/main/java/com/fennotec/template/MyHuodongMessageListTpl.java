package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyHuoDongMsgList;

/**
 * A row for an activity message, using layout item_myhuodong_message_list.
 */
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
	
    }

}
