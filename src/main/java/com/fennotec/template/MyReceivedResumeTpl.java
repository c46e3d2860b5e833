/*
 * Fills one row of the received-résumé list from a MyReceivedResume bean, with no click handling
 * or kept state; each setBean call overwrites every label.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyReceivedResumeList;

public class MyReceivedResumeTpl extends BaseTpl<MyReceivedResumeList.MyReceivedResume> {

	private TextView workerName_tv;
	private TextView sex_tv;
	private TextView age_tv;
	private TextView workType_tv;
	private TextView salary_tv;
	private TextView date_tv;

	

	public MyReceivedResumeTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyReceivedResumeTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		workerName_tv = (TextView) findView(R.id.workerName);
		sex_tv = (TextView) findView(R.id.sex);
		age_tv = (TextView) findView(R.id.age);
		workType_tv = (TextView) findView(R.id.workType);
		salary_tv = (TextView) findView(R.id.salary);
		date_tv = (TextView) findView(R.id.date);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_received_resume;
	}

	@Override
	public void setBean(MyReceivedResumeList.MyReceivedResume bean, int position) {
		workerName_tv.setText(bean.getName());
		// Sex "1" maps to the first label, and any other value to the second.
		if ("1".equals(bean.getSex())) {
			sex_tv.setText("男");
		} else {
			sex_tv.setText("女");
		}
		// The age gets a unit suffix, so 25 shows as "25" followed by that suffix; a null age
		// would print as "null" plus the suffix.
		age_tv.setText(bean.getAge() + "岁");
		workType_tv.setText(bean.getPosition());
		salary_tv.setText(bean.getSalary_desc());
		date_tv.setText(bean.getSend_time());
	}
}
