/*
 * Fills one job row from a RecruitList.Recruit, and tapping the row opens RecruitDetailActivity
 * with the job's id. Views are found once in initView. setBean rebinds them and keeps the bean
 * that onClick reads, so setBean must run before the row can be tapped.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.RecruitList;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.utils.UIHelper;

/**
 * 招聘列表的一行，点击打开职位详情
 */
public class RecruitTpl extends BaseTpl<RecruitList.Recruit> implements View.OnClickListener {
	private TextView recruitName_tv;
	private TextView wage_tv;
	private TextView recruitCount_tv;
	private TextView companyName_tv;
	private TextView address_tv;
	private TextView date_tv;
	private TextView benefits_tv;
	private RecruitList.Recruit bean;

	public RecruitTpl(Context context) {
		super(context);
	}

	public RecruitTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		recruitName_tv = findView(R.id.recruitName);
		wage_tv = findView(R.id.wage);
		recruitCount_tv = findView(R.id.recruitCount);
		companyName_tv = findView(R.id.companyName);
		address_tv = findView(R.id.address);
		date_tv = findView(R.id.date);
		benefits_tv = findView(R.id.benefits);
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_recruit;
	}

	@Override
	public void setBean(RecruitList.Recruit bean, int position) {
		this.bean = bean;
		recruitName_tv.setText(bean.getPosition_name());
		wage_tv.setText(bean.getSalary_desc());
		recruitCount_tv.setText("招聘" + bean.getRecruit_count() + "人");
		companyName_tv.setText(bean.getCompany_name());
		// Area and street are joined with no separator, so area A and street B give AB. A
		// distance, when sent, follows after a full-width space.
		String address = bean.getArea_name() + bean.getStreet_name();
		// 附近的招聘带距离
		if (!TextUtils.isEmpty(bean.getDistance())) {
			address = address + "　" + bean.getDistance();
		}
		address_tv.setText(address);
		date_tv.setText(bean.getPublish_time());
		// Commas in the welfare list become full-width spaces, so a,b shows as a and b with a gap
		// between them. A null list shows as empty text.
		benefits_tv.setText(bean.getWelfares() == null ? "" : bean.getWelfares().replace(",", "　"));
	}

	@Override
	public void onClick(View v) {
		// The detail page gets only the id, under the key id.
		Bundle bundle = new Bundle();
		bundle.putString("id", bean.getRecruit_id());
		UIHelper.jump(_activity, RecruitDetailActivity.class, bundle);
	}
}
