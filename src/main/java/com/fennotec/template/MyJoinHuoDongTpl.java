/*
 * Binds one activity the user has joined to a row in the item_my_join_huodong layout: thumbnail,
 * title, location, weekday with add time, and join count. The bean's thumbnail path is appended to
 * the server file prefix and loaded without extra display options. Every field is overwritten on
 * each bind, so recycled rows carry nothing over.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyJoinHuoDongList;
import com.fennotec.utils.Func;

public class MyJoinHuoDongTpl extends BaseTpl<MyJoinHuoDongList.MyJoinHuoDong> {

    private ImageView image_iv;
    private TextView  huodongName_tv;
    private TextView  address_tv;
    private TextView  people_tv;
    private TextView  date_tv;

    public MyJoinHuoDongTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyJoinHuoDongTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	image_iv = (ImageView) findView(R.id.image);
	huodongName_tv = (TextView) findView(R.id.huodongName);
	address_tv = (TextView) findView(R.id.address);
	people_tv = (TextView) findView(R.id.people);
	date_tv = (TextView) findView(R.id.date);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_my_join_huodong;
    }

    @Override
    public void setBean(MyJoinHuoDongList.MyJoinHuoDong bean, int position) {
	ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getActivity_thumb_pic(), image_iv);
	huodongName_tv.setText(bean.getTitle());
	address_tv.setText(bean.getLoc());
	// Func.formatWeek receives the week string parsed as an int, and its result is joined to the
	// add time by two spaces. A non-numeric week throws NumberFormatException.
	date_tv.setText(Func.formatWeek(Integer.parseInt(bean.getWeek())) + "  " + bean.getAdd_time());
	people_tv.setText(bean.getJoin_count());
    }

}
