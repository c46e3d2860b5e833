/*
 * Row template for a company's job postings. From a CompanyRecruit it fills the position name,
 * publish time, a combined address line and the salary description.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.CompanyRecruitList;

public class CompanyRecruitTpl extends BaseTpl<CompanyRecruitList.CompanyRecruit> {
	private TextView recruitName_tv;
	private TextView date_tv;
	private TextView address_tv;
	private TextView recruitNumber_tv;
	private TextView wage_tv;

	public CompanyRecruitTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompanyRecruitTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		recruitName_tv = (TextView) findView(R.id.recruitName);
		date_tv = (TextView) findView(R.id.date);
		address_tv = (TextView) findView(R.id.address);
		recruitNumber_tv = (TextView) findView(R.id.recruitNumber);
		wage_tv = (TextView) findView(R.id.wage);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_company_recruit;
	}

	@Override
	public void setBean(CompanyRecruitList.CompanyRecruit bean, int position) {
		recruitName_tv.setText(bean.getPosition_name());
		date_tv.setText(bean.getPublish_time());
		address_tv.setText(bean.getCity_name()+"-"+bean.getStreet_name()+"　"+"招聘人数: "+bean.getRecruit_count());
		wage_tv.setText(bean.getSalary_desc());
	}
}
