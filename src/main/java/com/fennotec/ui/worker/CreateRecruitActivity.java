/*
 * Builds and submits a job posting. Each choice row opens ChooseCommonActivity or
 * ChooseBenefitsActivity for a result under its own request code, 1000 to 1005. onActivityResult
 * writes the returned text into the matching TextView and stores the returned value as that view's
 * tag. submit checks the required fields, then sends the tags, the salary bounds parsed from the
 * salary text and the typed fields to addRecruit. The API callbacks disable submit while a request
 * runs, enable it again afterwards, and on success switch to a confirmation layout.
 */
package com.fennotec.ui.worker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 发布招聘（会员企业）：职位、工资、性别、工龄、人数、福利、学历、介绍和两个联系人；选中的值放在各自文字的 tag 里
 */
public class CreateRecruitActivity extends BaseActivity implements View.OnClickListener {
	private CTopbarView topbar;
	private TextView workType_tv;
	private TextView salary_tv;
	private TextView sex_tv;
	private TextView workYear_tv;
	private TextView degree_tv;
	/**
	 * Its current text is sent to ChooseBenefitsActivity as the starting choice, and its tag holds
	 * the value that is submitted.
	 */
	private TextView benefits_tv;
	private EditText recruitCount_et;
	private EditText intro_et;
	private EditText contactOneName_et;
	private EditText contactOnePhone_et;
	private EditText contactTwoName_et;
	private EditText contactTwoPhone_et;
	private View submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_recruit);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("发布招聘").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		workType_tv = findView(R.id.workType);
		salary_tv = findView(R.id.salary);
		sex_tv = findView(R.id.sex);
		workYear_tv = findView(R.id.workYear);
		degree_tv = findView(R.id.degree);
		benefits_tv = findView(R.id.benefits);
		recruitCount_et = findView(R.id.recruitCount);
		intro_et = findView(R.id.intro);
		contactOneName_et = findView(R.id.contactOneName);
		contactOnePhone_et = findView(R.id.contactOnePhone);
		contactTwoName_et = findView(R.id.contactTwoName);
		contactTwoPhone_et = findView(R.id.contactTwoPhone);
		submit_btn = findView(R.id.submit);
		// R.id.submit is in this list too, so the submit button is handled in onClick along with
		// the choice rows.
		int[] ids = { R.id.workType_ll, R.id.salary_ll, R.id.sex_ll, R.id.workYear_ll, R.id.degree_ll, R.id.benefits_ll, R.id.submit };
		for (int i = 0; i < ids.length; i++) {
			findView(ids[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workType_ll:
			Bundle workTypeBundle = new Bundle();
			// Job type uses the picker's position mode instead of a list built here; its result
			// still comes back under 1000.
			workTypeBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_POSITION_1);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, workTypeBundle, 1000);
			break;
		case R.id.salary_ll:
			String[] salary = getResources().getStringArray(R.array.salary);
			// For salary the text and the value are the same label, for example "2000-3000元";
			// submit later splits it into bounds.
			choose("选择工资", salary, salary, 1001);
			break;
		case R.id.sex_ll:
			// Here text and value differ: "any" maps to an empty value, male to "1" and female to
			// "0".
			choose("性别要求", new String[] { "不限", "男", "女" }, new String[] { "", "1", "0" }, 1002);
			break;
		case R.id.workYear_ll:
			String[] workYear = getResources().getStringArray(R.array.work_year2);
			choose("工龄要求", workYear, workYear, 1003);
			break;
		case R.id.degree_ll:
			String[] degree = getResources().getStringArray(R.array.degree);
			choose("学历要求", degree, degree, 1004);
			break;
		case R.id.benefits_ll:
			Bundle benefitsBundle = new Bundle();
			benefitsBundle.putString("benefits", benefits_tv.getText().toString());
			// The current benefits text goes along as the starting choice.
			UIHelper.jumpForResult(_activity, ChooseBenefitsActivity.class, benefitsBundle, 1005);
			break;
		case R.id.submit:
			submit();
			break;
		default:
			break;
		}
	}

	/** 一级选择：文字和值一一对应，结果回到 requestCode */
	private void choose(String title, String[] texts, String[] values, int requestCode) {
		ChooseCommonActivity.ChooseCommonBean bean = new ChooseCommonActivity.ChooseCommonBean();
		bean.setTitle(title);
		ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
		// Values are paired with texts by index, so values must be at least as long as texts.
		for (int i = 0; i < texts.length; i++) {
			itemBeans.add(new ChooseCommonActivity.ItemBean(texts[i], values[i]));
		}
		bean.setItemBeans(itemBeans);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		bundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
		UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, bundle, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the previous choice, text and tag, unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// 请求码 1000…1005 依次是这几项
		TextView[] views = { workType_tv, salary_tv, sex_tv, workYear_tv, degree_tv, benefits_tv };
		// For example, a sex choice returns under 1002, giving index 2 and sex_tv. Request codes
		// outside 1000 to 1005 fall outside the array and are ignored.
		int index = requestCode - 1000;
		if (index >= 0 && index < views.length) {
			views[index].setText(data.getExtras().getString("text"));
			// For every choice except salary, submit sends this tag, not the visible text.
			views[index].setTag(data.getExtras().getString("value"));
		}
	}

	private String value(TextView view) {
		// A field that was never chosen has no tag and is sent to addRecruit as null.
		return view.getTag() == null ? null : view.getTag().toString();
	}

	private void submit() {
		// Salary comes from the text rather than the tag, because the two bounds are parsed out of
		// the label.
		String salary = salary_tv.getText().toString();
		String recruit_count = recruitCount_et.getText().toString().trim();
		// Only the first contact is required; the second contact's name and phone are sent as
		// typed, which may be empty strings.
		String first_contact_name = contactOneName_et.getText().toString().trim();
		String first_contact_phone = contactOnePhone_et.getText().toString().trim();
		// Job type is checked through its tag, so only an actual pick counts; salary and count are
		// checked as text.
		if (workType_tv.getTag() == null) {
			UIHelper.t(_activity, "请选择职位");
		} else if (TextUtils.isEmpty(salary)) {
			UIHelper.t(_activity, "请选择工资");
		} else if (TextUtils.isEmpty(recruit_count)) {
			UIHelper.t(_activity, "请输入招聘人数");
		} else if (TextUtils.isEmpty(first_contact_name) || TextUtils.isEmpty(first_contact_phone)) {
			UIHelper.t(_activity, "请输入联系人和联系电话");
		} else {
			// 面议 的上下限都为空
			ac.api.addRecruit(this, value(workType_tv), Func.getLowSalay(salary), Func.getHighSalary(salary),
					value(sex_tv), value(workYear_tv), recruit_count, value(benefits_tv),
					intro_et.getText().toString().trim(), value(degree_tv), first_contact_name, first_contact_phone,
					contactTwoName_et.getText().toString().trim(), contactTwoPhone_et.getText().toString().trim());
		}
	}

	@Override
	public void onApiStart(String tag) {
		// Disabling submit stops a second posting from being sent while the first is still
		// running.
		super.onApiStart(tag);
		showLoadingDlg();
		submit_btn.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		hideLoadingDlg();
		// Submit is enabled again on success, on an error code, on a network failure and on a
		// parse error, so every outcome unlocks the form.
		submit_btn.setEnabled(true);
		if (res.isOK()) {
			// The whole form is replaced by the success layout in the same activity. Its top bar
			// and enter button are looked up again from the new layout, and both just close the
			// screen.
			setContentView(R.layout.activity_create_recruit_success);
			CTopbarView success_topbar = findView(R.id.topbar);
			success_topbar.setTitle("发布招聘").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
			findView(R.id.enter).setOnClickListener(UIHelper.finish(this));
		} else {
			// A rejected posting keeps the form and its values so the user can try again.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// The base handling runs first; this override only re-enables the button.
		super.onApiFailure(t, errorNo, strMsg, tag);
		submit_btn.setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		submit_btn.setEnabled(true);
	}
}
