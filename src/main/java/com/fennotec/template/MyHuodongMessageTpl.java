/*
 * Binds a summary row of new messages for one of the user's activities: an avatar from the remind
 * content's head portrait, and a count followed by 条新消息. setBean reads everything through
 * bean.getRemind().getContent(), so a bean whose remind or content is null throws a
 * NullPointerException here.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.HuodongMsgRemind;
import com.fennotec.model.MyHuoDongList;

public class MyHuodongMessageTpl extends BaseTpl<MyHuoDongList.MyHuoDong> {

    private ImageView avatar_iv;
    private TextView message_tv;
    private ImageView moreArea_iv;
    private View moreDetail;

    public MyHuodongMessageTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyHuodongMessageTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	avatar_iv = (ImageView) findView(R.id.avatar);
	message_tv = (TextView) findView(R.id.message);
	moreArea_iv = (ImageView) findView(R.id.moreArea);
	moreDetail = findView(R.id.moreDetail);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_my_huodong_message;
    }

    @Override
    public void setBean(MyHuoDongList.MyHuoDong bean, int position) {
	HuodongMsgRemind remind = bean.getRemind();
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + remind.getContent().getHeadPortrait_pic_name(), avatar_iv);
	// For a count of 3 the text reads 3条新消息. The count is concatenated exactly as returned, with
	// no special case for zero.
	message_tv.setText(remind.getContent().getCount() + "条新消息");
    }

}
