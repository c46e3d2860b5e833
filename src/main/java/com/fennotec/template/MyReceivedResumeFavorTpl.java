/*
 * Renders one saved applicant in a favorites list that has a shared edit mode. On every setBean,
 * the static isEditable flag, set through setEditable, decides where the detail area goes. It
 * slides to offset 0 to reveal the checkbox, or slides 40dp left to cover it. In edit mode a tap
 * on the row or the checkbox flips the bean's checked flag and redraws. Otherwise the tap opens
 * ReceivedWorkerDetailActivity with the row position and the record, recruit, time and position
 * fields.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.MyReceivedResumeFavorList;
import com.fennotec.ui.me.ReceivedWorkerDetailActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class MyReceivedResumeFavorTpl extends
		BaseTpl<MyReceivedResumeFavorList.MyReceivedResumeFavor> implements
		View.OnClickListener {

	private static final int DURATION = 200; // 动画时间

	/**
	 * False until this row's first hide, so that first hide runs with zero duration.
	 */
	private boolean isReady;
	/**
	 * Static, so one value applies to every row of this class at once.
	 */
	private static boolean isEditable;

	private CheckBox checkbox;
	private View detail;
	private TextView workerName_tv;
	private TextView sex_tv;
	private TextView age_tv;
	private TextView workType_tv;
	private TextView salary_tv;
	private TextView date_tv;

	private int position;
	private MyReceivedResumeFavorList.MyReceivedResumeFavor bean;

	public MyReceivedResumeFavorTpl(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyReceivedResumeFavorTpl(Context context) {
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
		checkbox.setOnClickListener(this);
		// Both views share one listener; onClick only checks the edit flag, not which view was
		// tapped.
		root.setOnClickListener(this);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_enterprise_favorite_resume;
	}

	@Override
	public void setBean(MyReceivedResumeFavorList.MyReceivedResumeFavor bean,
			int position) {
		this.bean = bean;
		this.position = position;
		if (isEditable) {
			showCheckboxAnimator();
		} else {
			hiddenCheckboxAnimator();
		}
		// The box mirrors the bean's flag on every bind, since taps change the bean and then
		// redraw.
		if (bean.isChecked()) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}
		workerName_tv.setText(bean.getName());
		// Sex "1" shows the first label; any other value, null included, shows the second.
		sex_tv.setText("1".equals(bean.getSex()) ? "男" : "女");
		age_tv.setText(bean.getAge());
		workType_tv.setText(bean.getPosition());
		salary_tv.setText(bean.getSalary_desc());
	}

	public static boolean isEditable() {
		return isEditable;
	}

	public static void setEditable(boolean anIsEditable) {
		isEditable = anIsEditable;
	}

	private void hiddenCheckboxAnimator() {
		// Duration is 0 on this row's first hide, and also whenever detail already sits at -40dp,
		// so those cases snap into place. Otherwise detail slides from 0 to -40dp over 200 ms.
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
		// Starts from the current offset rather than 0, so a row already at 0 just animates from 0
		// to 0 and does not jump.
		ObjectAnimator animator = ObjectAnimator.ofFloat(detail,
				"translationX",  ViewHelper.getTranslationX(detail),0);
		animator.setDuration(DURATION);
		animator.start();
	}

	@Override
	public void onClick(View v) {
		if (isEditable) {
			// Changes only the bean; the redraw runs setBean, which copies the flag into the
			// checkbox.
			bean.setChecked(!bean.isChecked());
			adapter.notifyDataSetChanged();
		} else {
			// 跳转明细页面
			Bundle bundle = new Bundle();
			bundle.putInt("pos", position);
			bundle.putBoolean("fromFavorList", true);
			bundle.putString("id", bean.getRecord_id());
			bundle.putString("recruit_id", bean.getRecruit_id());
			bundle.putString("send_time", bean.getAdd_time());
			bundle.putString("workType", bean.getPosition());
			UIHelper.jump(_activity, ReceivedWorkerDetailActivity.class,
					bundle);
		}
	}
}
