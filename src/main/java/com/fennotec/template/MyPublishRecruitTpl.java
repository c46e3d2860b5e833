/*
 * Renders one recruitment post the user published and lets them refresh, pause, resume or delete
 * it. setBean fills the row and sets the checkbox from the recruit status: "1" shows it unchecked,
 * and any other value shows it checked. Tapping the checkbox opens a RecruitActionDialog. Each
 * dialog callback maps to an operation code ("1" refresh, "2" pause, "4" resume, "3" delete) and
 * sends it through action(). lastAction carries that code to onApiSuccess, which updates the
 * bean's status or removes the bean from data, then redraws. The start, failure and parse-error
 * callbacks disable and re-enable the checkbox around each request.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.component.FlowLayout;
import com.fennotec.component.RecruitActionDialog;
import com.fennotec.model.MyPublishRecruitList;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

public class MyPublishRecruitTpl extends BaseTpl<MyPublishRecruitList.MyPublishRecruit> implements
		View.OnClickListener, RecruitActionDialog.OnRecruitActionListener {

	private TextView recruitName_tv;
	private TextView companyName_tv;
	private TextView date_tv;
	private TextView salary_tv;
	private FlowLayout benefits_fl;
	private CheckBox action_cb;

	/**
	 * Row data kept from setBean and read by the click, dialog and request callbacks.
	 */
	private MyPublishRecruitList.MyPublishRecruit bean;
	/**
	 * Operation code of the latest request, compared in onApiSuccess to decide how the bean
	 * changes.
	 */
	private String lastAction;

	public MyPublishRecruitTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPublishRecruitTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		recruitName_tv = (TextView) findView(R.id.recruitName);
		companyName_tv = (TextView) findView(R.id.companyName);
		date_tv = (TextView) findView(R.id.date);
		salary_tv = (TextView) findView(R.id.salary);
		benefits_fl = (FlowLayout) findView(R.id.benefits);
		action_cb = (CheckBox) findView(R.id.action);
		action_cb.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_release_recruit;
	}

	@Override
	public void setBean(MyPublishRecruitList.MyPublishRecruit bean, int position) {
		this.bean = bean;
		recruitName_tv.setText(bean.getPosition());
		companyName_tv.setText(bean.getCompany_name());
		date_tv.setText(bean.getSend_time());
		salary_tv.setText(bean.getSalary_desc());
		// Status "1" gives an unchecked box; any other value, null included, gives a checked one.
		if ("1".equals(bean.getRecruit_status())) {
			action_cb.setChecked(false);
			action_cb.setText("正在招聘");
		} else {
			action_cb.setChecked(true);
			action_cb.setText("暂停招聘");
		}
		String benefits = bean.getWelfares();
		// Each comma-separated entry becomes its own green 12sp label, so "A,B" adds two labels.
		// Old labels are cleared in both branches because setBean can run again on the same row.
		if (!TextUtils.isEmpty(benefits)) {
			benefits_fl.removeAllViews();
			String[] benefitArr = benefits.split(",");
			for (int i = 0; i < benefitArr.length; i++) {
				TextView text = new TextView(_activity);
				text.setText(benefitArr[i]);
				text.setTextColor(Color.parseColor("#57BA23"));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
				benefits_fl.addView(text);
			}
		} else {
			benefits_fl.removeAllViews();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:

			// A CheckBox flips itself on click, so this puts it back to the state the stored
			// status implies. The box then matches the bean until the bean itself changes.
			action_cb.setChecked(!("1".equals(bean.getRecruit_status())));

			RecruitActionDialog dialog = new RecruitActionDialog(_activity,
					R.style.bottom_dialog);

			// The middle dialog entry reads pause while the post is live ("1") and resume
			// otherwise, matching the choice onPauseRecoverRecruit makes.
			if ("1".equals(bean.getRecruit_status())) {
				dialog.getPauseRecover_tv().setText("暂停招聘");
			} else {
				dialog.getPauseRecover_tv().setText("恢复招聘");
			}

			dialog.setListner(this);
			dialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefreshRecruit(View view) {
		// 刷新
		action("1");
	}

	@Override
	public void onPauseRecoverRecruit(View view) {
		if ("1".equals(bean.getRecruit_status())) {
			// 需要暂停
			action("2");
		} else {
			// 需要恢复
			action("4");
		}
	}

	@Override
	public void onDeleteRecruit(View view) {
		// 删除
		action("3");
	}

	/**
	 * lastAction is overwritten on every call, so a second request sent before the first answers
	 * makes the first answer use the later type.
	 */
	private void action(String type) {
		lastAction = type;
		ac.api.opRecruit(this, bean.getRecruit_id(), type);
	}

	@Override
	public void onApiStart(String tag) {
		// Resets the box again in case it was toggled after the dialog opened. It then blocks
		// further taps until an answer or error arrives.
		action_cb.setChecked(!("1".equals(bean.getRecruit_status())));
		action_cb.setEnabled(false);
		_activity.showLoadingDlg();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		action_cb.setEnabled(true);
		_activity.hideLoadingDlg();
		if (res.isOK()) {
			// Example: after a pause ("2") succeeds, the status becomes "2", so the next setBean
			// shows the box checked.
			if ("1".equals(lastAction)) {
				UIHelper.t(_activity, "刷新成功");
			} else if ("2".equals(lastAction)) {
				UIHelper.t(_activity, "暂停成功");
				bean.setRecruit_status("2");
			} else if ("3".equals(lastAction)) {
				UIHelper.t(_activity, "删除成功");
				// The row's bean leaves the shared list, and the adapter call below redraws
				// without it.
				data.remove(bean);
			} else if ("4".equals(lastAction)) {
				UIHelper.t(_activity, "恢复成功");
				bean.setRecruit_status("1");
			}
			adapter.notifyDataSetChanged();
		} else {
			// A result that is not OK leaves the bean and the list untouched.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// Keeps the base handling, then undoes the disabled box and the loading dialog set in
		// onApiStart.
		super.onApiFailure(t, errorNo, strMsg, tag);
		action_cb.setEnabled(true);
		_activity.hideLoadingDlg();
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		action_cb.setEnabled(true);
		_activity.hideLoadingDlg();
	}
}
