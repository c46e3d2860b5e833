/*
 * Renders one favorited worker in a list with a shared edit mode. The static isEditable flag is
 * read on every setBean. When it is true, detail slides back to offset 0 so the checkbox shows;
 * when it is false, detail moves to -40dp over the checkbox. In edit mode, a tap on the row or the
 * checkbox toggles the bean's checked flag and redraws. Outside edit mode, the tap opens
 * WorkerDetailActivity with the position and record id.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyResumeFavorList;
import com.fennotec.ui.worker.WorkerDetailActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class MyResumeFavorTpl extends BaseTpl<MyResumeFavorList.MyResumeFavor>
		implements View.OnClickListener {

	private static final int DURATION = 200; // 动画时间
	private static boolean isEditable; // static保证ListView中所有的行共享

	/**
	 * Per row: stays false until the first hide, which therefore takes 0 ms.
	 */
	private boolean isReady;

	private CheckBox checkbox;
	private View detail;
	private TextView workerName_tv;
	private TextView sex_tv;
	private TextView age_tv;
	private TextView workType_tv;
	private TextView salary_tv;
	private TextView workYear_tv;
	private TextView date_tv;

	private int position;
	private MyResumeFavorList.MyResumeFavor bean;

	public MyResumeFavorTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyResumeFavorTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		checkbox = (CheckBox) findView(R.id.checkbox);
		detail = findViewById(R.id.detail);
		workerName_tv = (TextView) findView(R.id.workerName);
		sex_tv = (TextView) findView(R.id.sex);
		age_tv = (TextView) findView(R.id.age);
		workType_tv = (TextView) findView(R.id.workType);
		salary_tv = (TextView) findView(R.id.salary);
		workYear_tv = (TextView) findView(R.id.workYear);
		date_tv = (TextView) findView(R.id.date);
		checkbox.setOnClickListener(this);
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_enterprise_favorite_worker;
	}

	@Override
	public void setBean(MyResumeFavorList.MyResumeFavor bean, int position) {
		this.bean = bean;
		this.position = position;
		if (isEditable) {
			showCheckboxAnimator();
		} else {
			hiddenCheckboxAnimator();
		}
		if (bean.isChecked()) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}
		workerName_tv.setText(bean.getName());
		sex_tv.setText("1".equals(bean.getSex()) ? "男" : "女");
		age_tv.setText(bean.getAge());
		workType_tv.setText(bean.getPosition());
		salary_tv.setText(bean.getSalary_desc());
		// Working years get a suffix, so 3 shows as "3" followed by that label.
		workYear_tv.setText(bean.getWorking_years() + "工龄");
		date_tv.setText(bean.getAdd_time());
	}

	/**
	 * Only changes the flag; rows pick it up the next time setBean runs, such as after the adapter
	 * redraws.
	 */
	public static void setEditable(boolean anIsEditable) {
		isEditable = anIsEditable;
	}

	public static boolean isEditable() {
		return isEditable;
	}

	private void hiddenCheckboxAnimator() {
		// Worked cases: the first bind in normal mode takes 0 ms. A later bind with detail at 0
		// slides from 0 to -40dp over 200 ms. A bind with detail already at -40dp takes 0 ms, so
		// nothing visibly moves.
		boolean wasReady = isReady;
		isReady = true;
		int duration = wasReady ? DURATION : 0;
		if (ViewHelper.getTranslationX(detail) == -Func
				.Dp2Px(_activity, 40)) {
			duration = 0;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(detail,
				"translationX", 0,-Func.Dp2Px(_activity, 40));
		animator.setDuration(duration);
		animator.start();
	}

	private void showCheckboxAnimator() {
		// Animating from the current translation keeps a row already at 0 where it is.
		ObjectAnimator animator = ObjectAnimator.ofFloat(detail,
				"translationX",  ViewHelper.getTranslationX(detail),0);
		animator.setDuration(DURATION);
		animator.start();
	}

	@Override
	public void onClick(View v) {
		if (isEditable) {
			// Checkbox taps land here too; the box's own toggle is overwritten when the redraw
			// calls setBean.
			bean.setChecked(!bean.isChecked());
			adapter.notifyDataSetChanged();
		} else {
			// 跳转明细页面
			Bundle bundle = new Bundle();
			bundle.putInt("pos", position);
			bundle.putBoolean("fromFavorList", true);
			bundle.putString("id", bean.getRecord_id());
			UIHelper.jump(_activity, WorkerDetailActivity.class, bundle);
		}
	}

}
