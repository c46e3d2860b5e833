/*
 * Binds one comment from an activity's detail to a row: the commenter's avatar, name, text and
 * time, a floor label built from the row position, and a divider under every row except the last.
 * The floor and the divider depend only on position and the size of the inherited data list, so
 * both are recomputed on every bind.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.HuoDongDetail;

public class HuodongCommentTpl extends BaseTpl<HuoDongDetail.Comment> {

    private ImageView avatar_iv;
    private TextView name_tv;
    private TextView content_tv;
    private TextView floor_tv;
    private TextView date_tv;
    private ImageView divider_iv;


    public HuodongCommentTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HuodongCommentTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	avatar_iv = (ImageView) findView(R.id.avatar);
	name_tv = (TextView) findView(R.id.name);
	content_tv = (TextView) findView(R.id.content);
	floor_tv = (TextView) findView(R.id.floor);
	date_tv = (TextView) findView(R.id.date);
	divider_iv = (ImageView) findView(R.id.divider);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_main_huodong_comment;
    }

    @Override
    public void setBean(HuoDongDetail.Comment bean, int position) {
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"+bean.getComment_user_pic(), avatar_iv);
	name_tv.setText(bean.getComment_user_name());
	content_tv.setText(bean.getComment_content());
	date_tv.setText(bean.getComment_time());
	// The floor is the zero-based position plus 楼, so the first comment reads 0楼 and the fifth
	// reads 4楼.
	floor_tv.setText(position + "楼");


	// With 5 comments only position 4 hides its divider. Both branches set visibility because a
	// recycled row could otherwise keep the previous row's state.
	if (position == data.size() - 1) {
	    divider_iv.setVisibility(View.INVISIBLE);
	} else {
	    divider_iv.setVisibility(View.VISIBLE);
	}

    }

}
