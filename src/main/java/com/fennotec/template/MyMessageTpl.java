/*
 * Binds one push message to a row by copying its title, content and add time into three text views
 * of the item_my_message_list layout. Nothing else is read, and nothing is kept between binds.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.PushModel;

public class MyMessageTpl extends BaseTpl<PushModel> {

    private TextView title_tv;
    private TextView content_tv;
    private TextView date_tv;

    public MyMessageTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyMessageTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	title_tv = (TextView) findView(R.id.title);
	content_tv = (TextView) findView(R.id.content);
	date_tv = (TextView) findView(R.id.date);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_my_message_list;
    }

    @Override
    public void setBean(PushModel bean, int position) {
	title_tv.setText(bean.getTitle());
	content_tv.setText(bean.getContent());
	date_tv.setText(bean.getAdd_time());
    }

}
