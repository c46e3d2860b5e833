/*
 * Lets the user fill in or edit a resume and send it to the server. onCreate takes an optional
 * ResumeDetail from the launch bundle, renders it into the form and keeps its toString() as a
 * snapshot. Each form row opens a picker activity with its own request code; onActivityResult puts
 * the chosen display text into the view and the chosen value into the view's tag. submit checks
 * the form in a fixed order, stops at the first failure with a toast, and calls addResume or
 * updateResume depending on whether the application already holds a resume id. The API callbacks
 * drive the loading dialog and the submit button, while back navigation copies the form into the
 * detail and compares it with the snapshot before leaving.
 */
package com.fennotec.ui.resume;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.ConfirmDialog;
import com.fennotec.model.AddResume;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeDetail;
import com.fennotec.model.ResumeDetail.Detail;
import com.fennotec.ui.common.ChooseAgeActivity;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.common.ChooseCommonActivity.ChooseCommonBean;
import com.fennotec.ui.common.ChooseCommonActivity.ItemBean;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

/**
 * Serves as click listener for the avatar, the picker rows, the submit button, the expand toggle
 * and the topbar back button; picked values come back through onActivityResult and the chosen
 * photo through renderThumb.
 */
public class EditResumeActivity extends BaseImageChooseActivity implements
		OnClickListener {
	private CTopbarView topbar;
	private EditText name_tv;
	private RadioGroup sexRg;
	private TextView nativePlace_tv;
	private TextView age_tv;
	private TextView sui_tv;
	private TextView contactPhone_tv;
	private TextView addressArea_tv;
	private TextView addressDetail_et;
	private TextView workYear_tv;
	private TextView salary_tv;
	private TextView goodAt_tv;
	private ImageView avatar_iv;
	private TextView workType_tv;
	private TextView degree_tv;
	private TextView eduExperience_tv;
	private TextView workExperience_tv;
	private TextView brief_tv;
	private View age_ll;
	private View workType_ll;
	private View workYear_ll;
	private ScrollView scrollView;
	private View salary_ll;
	private View degree_ll;
	private View address_ll;
	private View eduExperience_ll;
	private View workExperience_ll;
	/**
	 * The resume being edited; onCreate builds an empty one when none is passed, and saveChange
	 * rewrites it so checkBack can compare it with oldString.
	 */
	private ResumeDetail detail;
	private View more;
	private View moreArea;
	private ImageView moreArow_iv;
	private TextView moreText_tv;
	/**
	 * Education and work history shared by both experience pickers; it is sent to each picker and
	 * replaced by what the picker returns, and submit reads these fields from here rather than
	 * from the text views.
	 */
	private ResumeDetail.Detail moreDetail = new ResumeDetail.Detail();
	private Button submit_btn;
	/**
	 * Snapshot of the passed resume's toString() taken on open; it stays empty for a new resume.
	 */
	private String oldString = "";
	private boolean isChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_resume);
		// oldString is taken before any view or picker touches the object, so it reflects the
		// resume as it was received.
		if (mBundle != null) {
			detail = (ResumeDetail) mBundle.getSerializable("detail");
			oldString = detail.toString();
		}
		// Views must be bound before render writes into them; for an existing resume render then
		// overwrites the phone that initView copied from stored properties.
		initView();
		if (detail != null) {
			// Reusing the saved detail lets both experience pickers start from the stored values.
			moreDetail = detail.getContent().getDetail();
			render(detail);
		} else {
			// An empty Content and Detail give saveChange and checkBack objects to write into when
			// a new resume is created.
			detail = new ResumeDetail();
			detail.setContent(new ResumeDetail.Content());
			detail.getContent().setDetail(new ResumeDetail.Detail());
		}
	}

	private void render(ResumeDetail detail) {
		name_tv.setText(detail.getContent().getWorker_name());
		name_tv.setSelection(name_tv.length());
		// Any sex value other than "1", null included, selects female.
		if ("1".equals(detail.getContent().getSex())) {
			sexRg.check(R.id.male);
		} else {
			sexRg.check(R.id.female);
		}
		nativePlace_tv.setText(detail.getContent().getNative_place());
		age_tv.setText(detail.getContent().getAge());
		// Makes the unit label beside the age visible once an age has been rendered.
		sui_tv.setVisibility(View.VISIBLE);
		contactPhone_tv.setText(detail.getContent().getContact_phone());
		// Shown as area-street; saveChange later splits on the dash to recover both names. No tag
		// is set here, so submit sends null area and street ids unless the user picks the address
		// again.
		addressArea_tv.setText(new StringBuilder()
				.append(detail.getContent().getArea_name()).append("-")
				.append(detail.getContent().getStreet_name()).toString());
		addressDetail_et.setText(detail.getContent().getAddress());
		// Shown as type/name, the format saveChange splits; no tag is set, so submit sends a null
		// position id unless the work type is picked again.
		workType_tv.setText(new StringBuilder()
				.append(detail.getContent().getPosition_type()).append("/")
				.append(detail.getContent().getPosition_name()).toString());
		workYear_tv.setText(detail.getContent().getYear_scale());
		salary_tv.setText(detail.getContent().getSalary_desc());
		goodAt_tv.setText(detail.getContent().getSpeciality());
		brief_tv.setText(detail.getContent().getIntro());
		// The head picture is loaded by appending its stored file name to a fixed server path.
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"
				+ detail.getContent().getWorker_head_pic(), avatar_iv);

		degree_tv.setText(detail.getContent().getDetail().getEducation());
		// Example: start 2010, end 2014, school A and major B render as "2010- 2014 A B"; when
		// both dates are empty the line is cleared instead.
		eduExperience_tv
				.setText(new StringBuilder()
						.append(detail.getContent().getDetail()
								.getStudy_start_time()).append("-").append(" ")
						.append(detail.getContent().getDetail()
								.getStudy_end_time()).append(" ")
						.append(detail.getContent().getDetail().getSchool())
						.append(" ")
						.append(detail.getContent().getDetail().getMajor())
						.toString());
		if (TextUtils.isEmpty(detail.getContent().getDetail()
				.getStudy_start_time())
				&& TextUtils.isEmpty(detail.getContent().getDetail()
						.getStudy_end_time())) {
			eduExperience_tv.setText("");
		}
		// Same pattern but with no space after the dash; the line is cleared when both work dates
		// are empty, even if company or position are set.
		workExperience_tv.setText(new StringBuilder()
				.append(detail.getContent().getDetail().getWork_start_time())
				.append("-")
				.append(detail.getContent().getDetail().getWork_end_time())
				.append(" ")
				.append(detail.getContent().getDetail().getWork_company())
				.append(" ")
				.append(detail.getContent().getDetail().getWork_part())
				.append(" ")
				.append(detail.getContent().getDetail().getWork_position())
				.append(" ")
				.append(detail.getContent().getDetail().getResponsibilities())
				.toString());
		if (TextUtils.isEmpty(detail.getContent().getDetail()
				.getWork_start_time())
				&& TextUtils.isEmpty(detail.getContent().getDetail()
						.getWork_end_time())) {
			workExperience_tv.setText("");
		}

	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		// The left button reaches onClick as left_ib, which routes through checkBack.
		topbar.setTitle("填写简历").setLeftImageButton(R.drawable.c_back, this);
		name_tv = (EditText) findView(R.id.name);
		sexRg = (RadioGroup) findView(R.id.sexRg);
		nativePlace_tv = (TextView) findView(R.id.nativePlace);
		age_tv = (TextView) findView(R.id.age);
		sui_tv = (TextView) findView(R.id.sui_tv);
		contactPhone_tv = (TextView) findView(R.id.contactPhone);
		addressArea_tv = (TextView) findView(R.id.addressArea);
		addressDetail_et = (TextView) findView(R.id.addressDetail);
		address_ll = findView(R.id.address_ll);
		workType_tv = (TextView) findView(R.id.workType);
		workYear_tv = (TextView) findView(R.id.workYear);
		salary_tv = (TextView) findView(R.id.salary);
		goodAt_tv = (TextView) findView(R.id.goodAt);
		brief_tv = (TextView) findView(R.id.brief);
		avatar_iv = (ImageView) findView(R.id.avatar);
		degree_tv = (TextView) findView(R.id.degree);
		eduExperience_tv = (TextView) findView(R.id.eduExperience);
		workExperience_tv = (TextView) findView(R.id.workExperience);
		scrollView = (ScrollView) findView(R.id.scrollView);
		age_ll = findView(R.id.age_ll);
		workType_ll = findView(R.id.workType_ll);
		workYear_ll = findView(R.id.workYear_ll);
		salary_ll = findView(R.id.salary_ll);
		degree_ll = findView(R.id.degree_ll);
		eduExperience_ll = findView(R.id.eduExperience_ll);
		workExperience_ll = findView(R.id.workExperience_ll);
		submit_btn = (Button) findView(R.id.submit);
		moreArea = findView(R.id.moreArea);
		more = findView(R.id.more);
		moreArow_iv = (ImageView) findView(R.id.moreArrow);
		moreText_tv = (TextView) findView(R.id.moreText);
		avatar_iv.setOnClickListener(this);
		age_ll.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		workType_ll.setOnClickListener(this);
		workYear_ll.setOnClickListener(this);
		salary_ll.setOnClickListener(this);
		degree_ll.setOnClickListener(this);
		eduExperience_ll.setOnClickListener(this);
		workExperience_ll.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		more.setOnClickListener(this);
		// Prefills the phone from the stored property; for an existing resume render replaces it.
		String phone = ac.getProperty("phone");
		if (!TextUtils.isEmpty(phone)) {
			contactPhone_tv.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		// Each picker starts with its own request code, 1000 to 1007, which onActivityResult uses
		// to choose the view that receives the returned text and value.
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.avatar:
			imageChoose(true);
			break;
		case R.id.workType_ll:// 工种
			Bundle workTypeBundle = new Bundle();
			// Only the picker mode is passed here; the result comes back under code 1002.
			workTypeBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_POSITION_1);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					workTypeBundle, 1002);
			break;
		case R.id.salary_ll:// 工资
			Bundle salaryBundle = new Bundle();
			// Salary, work-year and degree choices are built from string arrays, and each entry is
			// passed as both ItemBean arguments.
			ChooseCommonBean salaryBean = new ChooseCommonBean();
			salaryBean.setTitle("期待工资");
			ArrayList<ItemBean> salaryItemBeans = new ArrayList<ItemBean>();
			String[] salary = getResources().getStringArray(R.array.salary);
			for (int i = 0; i < salary.length; i++) {
				ItemBean item = new ItemBean(salary[i], salary[i]);
				salaryItemBeans.add(item);
			}
			salaryBean.setItemBeans(salaryItemBeans);
			salaryBundle.putSerializable("bean", salaryBean);
			salaryBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					salaryBundle, 1004);

			break;
		case R.id.workYear_ll:// 工龄
			Bundle workYearBundle = new Bundle();
			ChooseCommonBean workYearBean = new ChooseCommonBean();
			workYearBean.setTitle("选择工龄");
			ArrayList<ItemBean> workYearItemBeans = new ArrayList<ItemBean>();
			String[] workYear = getResources().getStringArray(R.array.work_year2);
			for (int i = 0; i < workYear.length; i++) {
				ItemBean item = new ItemBean(workYear[i], workYear[i]);
				workYearItemBeans.add(item);
			}
			workYearBean.setItemBeans(workYearItemBeans);
			workYearBundle.putSerializable("bean", workYearBean);
			workYearBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					workYearBundle, 1003);

			break;
		case R.id.degree_ll:// 学历
			Bundle degreeBundle = new Bundle();
			ChooseCommonBean degreeBean = new ChooseCommonBean();
			degreeBean.setTitle("选择学历");
			ArrayList<ItemBean> degreeItemBeans = new ArrayList<ItemBean>();
			String[] degree = getResources().getStringArray(R.array.degree);
			for (int i = 0; i < degree.length; i++) {
				ItemBean item = new ItemBean(degree[i], degree[i]);
				degreeItemBeans.add(item);
			}
			degreeBean.setItemBeans(degreeItemBeans);
			degreeBundle.putSerializable("bean", degreeBean);
			degreeBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					degreeBundle, 1005);

			break;
		case R.id.address_ll:// 工作地点
			Bundle addressBundle = new Bundle();
			// The area picker gets its mode and a title; the result comes back under code 1001.
			addressBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_AREA);
			addressBundle.putString("title", "请选择企业地址");
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					addressBundle, 1001);
			break;
		case R.id.age_ll:// 年龄
			Bundle ageBundle = new Bundle();
			UIHelper.jumpForResult(_activity, ChooseAgeActivity.class,
					ageBundle, 1000);
			break;
		case R.id.eduExperience_ll:// 教育经历
			Bundle eduExpBundle = new Bundle();
			// Guards against a null moreDetail, which onActivityResult stores as-is if a picker
			// returns no detail extra.
			if (moreDetail == null) {
				moreDetail = new Detail();
			}
			eduExpBundle.putSerializable("detail", moreDetail);
			UIHelper.jumpForResult(_activity,
					ChooseEduExprienceActivity.class, eduExpBundle, 1006);
			break;
		case R.id.workExperience_ll:// 工作经历
			Bundle workExpBundle = new Bundle();
			if (moreDetail == null) {
				moreDetail = new Detail();
			}
			workExpBundle.putSerializable("detail", moreDetail);
			UIHelper.jumpForResult(_activity, ChooseJobExprienceActivity.class,
					workExpBundle, 1007);
			break;
		case R.id.more:
			if (moreArea.getVisibility() == View.VISIBLE) {
				moreArow_iv.setImageResource(R.drawable.icon_resume_more_arrow);
				moreText_tv.setText("完善资料");
				moreArea.setVisibility(View.GONE);
			} else {
				moreArow_iv
						.setImageResource(R.drawable.icon_resume_more_arrow_2);
				moreText_tv.setText("收起");
				moreArea.setVisibility(View.VISIBLE);
				// Posted so the scroll runs after layout has measured the newly visible area;
				// scrolling at once would stop at the old bottom.
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
			break;
		case R.id.left_ib:
			// Finishes only when nothing changed; otherwise checkBack has shown a confirm dialog
			// whose button finishes.
			if (checkBack())
				finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in form order, and the first failure shows a toast and returns without calling
	 * the API. Several pickers share one rule: a value is required when the text is empty or a
	 * picker has set a tag, but text prefilled by render without a tag passes, and its value is
	 * sent as null.
	 */
	private void submit() {
		String discuss_personally;
		String native_place;
		String specialty;
		String tel;
		String work_years;
		String low_salary;
		String hign_salary;
		String position_id;
		String end_time;
		String start_time;
		String major;
		String school;
		String loc;
		String area_id;// 区id
		String area_name;// 区名
		String street_id;
		String street_name;
		String city_id;
		String city_name;
		String province_name;
		String province_id;
		String work_start_time;
		String work_end_time;
		String work_company;
		String work_part;
		String work_position;
		String responsibilities;
		String name = name_tv.getText().toString().trim();
		// 验证姓名
		if (TextUtils.isEmpty(name)) {
			UIHelper.t(_activity, "简历姓名不能为空");
			return;
		} else if (name.length() < 2 || name.length() > 4) {
			UIHelper.t(_activity, "简历姓名请控制在2-4字");
			return;
		} else if (!checkNameChese(name)) {
			UIHelper.t(_activity, "简历姓名应为中文汉字");
			return;
		}else{
			char [] cTemp = name.toCharArray();
	        for(int i =0; i<name.length();i++)
	        {
	                if(!Character.isLetter(cTemp[i]))
	                {
	                	UIHelper.t(_activity, "简历姓名应为中文汉字");
	        			return;
	                }
	        }
		}
		// 性别
		String sex = "1";
		// Male, "1", is the default unless female is checked, matching the values render reads.
		if (sexRg.getCheckedRadioButtonId() == R.id.female) {
			sex = "0";
		}
		// 验证年龄
		String birthday = null;
		// birthday is the picked value taken from the tag. When the age was only rendered, the
		// text is non-empty and has no tag, so the check is skipped and birthday stays null.
		if (TextUtils.isEmpty(age_tv.getText().toString().trim())
				|| age_tv.getTag() != null) {
			if (age_tv.getTag() != null) {
				birthday = age_tv.getTag().toString().trim();
			}
			if (TextUtils.isEmpty(birthday)) {
				UIHelper.t(_activity, "请选择年龄");
				return;
			}
		}
		// 验证籍贯
		native_place = nativePlace_tv.getText().toString().trim();
		if (TextUtils.isEmpty(native_place)) {
			UIHelper.t(_activity, "籍贯不能为空");
			return;
		} else if (!checkNameChese(native_place)) {
			UIHelper.t(_activity, "籍贯应为中文汉字");
			return;
		}else{
			// Same letter check as for the name; native place has no length limit.
			char [] cTemp = native_place.toCharArray();
	        for(int i =0; i<native_place.length();i++)
	        {
	                if(!Character.isLetter(cTemp[i]))
	                {
	                	UIHelper.t(_activity, "籍贯应为中文汉字");
	        			return;
	                }
	        }
		}
		// 验证联系方式
		tel = contactPhone_tv.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			UIHelper.t(_activity, "联系方式不能为空");
			return;
		}
		// 验证地址
		city_id = ac.city_id;
		city_name = ac.city_name;
		area_id = null;
		area_name = null;
		street_id = null;
		street_name = null;
		province_id = null;
		province_name = null;
		if (TextUtils.isEmpty(addressArea_tv.getText().toString().trim())
				|| addressArea_tv.getTag() != null) {
			// The tag holds area id-street id and the text holds area name-street name; reading
			// index 1 needs a dash in both.
			if (addressArea_tv.getTag() != null) {
				area_id = addressArea_tv.getTag().toString().split("-")[0];
				area_name = addressArea_tv.getText().toString().split("-")[0];
				street_id = addressArea_tv.getTag().toString().split("-")[1];
				street_name = addressArea_tv.getText().toString()
						.split("-")[1];
			}
			// Only street_name decides whether the address counts as chosen.
			if (TextUtils.isEmpty(street_name)) {
				UIHelper.t(_activity, "请选择地址");
				return;
			}
		}
		// The detailed address is optional and is sent even when empty.
		loc = addressDetail_et.getText().toString().trim();
		// 验证工种
		position_id = null;
		if (TextUtils.isEmpty(workType_tv.getText().toString().trim())
				|| workType_tv.getTag() != null) {
			if (workType_tv.getTag() != null) {
				position_id = workType_tv.getTag().toString().trim();
			}
			if (TextUtils.isEmpty(position_id)) {
				UIHelper.t(_activity, "请选择工种");
				return;
			}
		}
		// 验证工龄
		work_years = null;
		if (TextUtils.isEmpty(workYear_tv.getText().toString().trim())
				|| workYear_tv.getTag() != null) {
			if (workYear_tv.getTag() != null) {
				work_years = workYear_tv.getTag().toString().trim();
			}
			if (TextUtils.isEmpty(work_years)) {
				UIHelper.t(_activity, "请选择工龄");
				return;
			}
		}
		// 验证工资
		if (salary_tv.getText().toString().trim().length() == 0) {
			UIHelper.t(_activity, "请选择薪资");
			return;
		}

		// Bounds are parsed from the display text, not from the tag that the salary picker set.
		low_salary = Func.getLowSalay(salary_tv.getText().toString().trim());
		hign_salary = Func.getHighSalary(salary_tv.getText().toString()
				.trim());

		// Only the text 面议 may pass with both bounds empty; any other salary text needs Func to
		// parse at least one bound.
		if (!"面议".equals(salary_tv.getText().toString().trim())
				&& TextUtils.isEmpty(low_salary)
				&& TextUtils.isEmpty(hign_salary)) {
			UIHelper.t(_activity, "请选择工资");
			return;
		}
		// 特长
		specialty = goodAt_tv.getText().toString().trim();
		// discuss_personally is always null and is passed only to updateResume.
		discuss_personally = null;
		// 验证个人介绍
		String intro = brief_tv.getText().toString().trim();
		if (TextUtils.isEmpty(intro)) {
			UIHelper.t(_activity, "请填写个人介绍");
			return;
		} else {
			// At most 140 chars after trimming; 141 is rejected.
			if (intro.length() > 140) {
				UIHelper.t(_activity, "请控制在140字内");
				return;
			}
		}
		// 头像
		File headportrait = null;
		// The avatar tag is the local path set by renderThumb; without a newly chosen photo the
		// head portrait is sent as null.
		if (avatar_iv.getTag() != null) {
			headportrait = new File(avatar_iv.getTag().toString().trim());
		}

		// Education is the degree text rather than its tag, and it may be empty.
		String education = degree_tv.getText().toString().trim();
		// 更多数据
		// 教育经历
		school = moreDetail.getSchool();
		major = moreDetail.getMajor();
		start_time = moreDetail.getStudy_start_time();
		end_time = moreDetail.getStudy_end_time();

		// 工作经历
		work_company = moreDetail.getWork_company();
		work_part = moreDetail.getWork_part();
		work_position = moreDetail.getWork_position();
		responsibilities = moreDetail.getResponsibilities();
		work_start_time = moreDetail.getWork_start_time();
		work_end_time = moreDetail.getWork_end_time();

		// An empty application resume_id means no resume exists yet, so a new one is added;
		// onApiSuccess stores the returned id, so later saves update it instead.
		if (TextUtils.isEmpty(ac.resume_id)) {
			// 新建简历
			ac.api.addResume(this, name, sex, birthday, native_place, tel,
					province_id, province_name, city_id, city_name, area_id,
					area_name, street_id, street_name, loc, position_id,
					work_years, low_salary, hign_salary, specialty, intro,
					headportrait, education, school, major, start_time,
					end_time, work_company, work_part, work_position,
					responsibilities, work_start_time, work_end_time);
		} else {
			// 更新简历
			ac.api.updateResume(this, discuss_personally, ac.resume_id, name,
					sex, birthday, native_place, tel, province_id,
					province_name, city_id, city_name, area_id, area_name,
					street_id, street_name, loc, position_id, work_years,
					low_salary, hign_salary, specialty, intro, headportrait,
					education, school, major, start_time, end_time,
					work_company, work_part, work_position, responsibilities,
					work_start_time, work_end_time);
		}
	}

	/**
	 * Returns true only if every char passes isChinese; an empty string returns true, but submit
	 * rejects empty input before calling this.
	 */
	public boolean checkNameChese(String name) {  
        boolean res=true;  
        char [] cTemp = name.toCharArray();  
        for(int i =0; i<name.length();i++)  
        {  
                if(!isChinese(cTemp[i]))  
                {  
                        res=false;  
                        break;  
                }  
        }  
        return res;  
	} 

	/**
	 * Accepts chars from the CJK unified, CJK compatibility and CJK extension A blocks, and from
	 * the halfwidth and fullwidth forms block.
	 */
	public boolean isChinese(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		showLoadingDlg();
		// Disables submit while the request runs so the form cannot be sent twice; the success,
		// failure and parse-error callbacks each re-enable it.
		submit_btn.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		hideLoadingDlg();
		submit_btn.setEnabled(true);
		// The tag is checked only for an OK result; error codes go to the application's handler
		// and the screen stays open.
		if (res.isOK()) {
			if (tag.equals("addResume")) {
				UIHelper.t(_activity, "添加简历成功");
				AddResume addResume = (AddResume) res;
				// The new id is kept both in memory and in stored properties, which switches later
				// submits to updateResume.
				ac.resume_id = addResume.getContent().getResume_id();
				ac.setProperty("resume_id", addResume.getContent()
						.getResume_id());
				// RESULT_OK tells the caller that the resume was saved.
				setResult(RESULT_OK);
				finish();
			} else if (tag.equals("updateResume")) {
				UIHelper.t(_activity, "保存成功");
				setResult(RESULT_OK);
				finish();
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		hideLoadingDlg();
		submit_btn.setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		hideLoadingDlg();
		submit_btn.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing. The text goes to the view for display, and the value
		// goes to its tag, which submit reads.
		if (resultCode == RESULT_OK) {
			isChanged = true;
			switch (requestCode) {
			case 1000:// 年龄
				age_tv.setText(data.getExtras().getString("text"));
				age_tv.setTag(data.getExtras().getString("value"));

				break;
			case 1001:// 工作地
				addressArea_tv.setText(data.getExtras().getString("text"));
				addressArea_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1002:// 工种
				workType_tv.setText(data.getExtras().getString("text"));
				workType_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1003:// 工龄
				workYear_tv.setText(data.getExtras().getString("text"));
				workYear_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1004:// 工资
				salary_tv.setText(data.getExtras().getString("text"));
				salary_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1005:// 学历
				degree_tv.setText(data.getExtras().getString("text"));
				degree_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1006:// 教育经历
				// The returned detail replaces moreDetail whole rather than being merged into it.
				moreDetail = (ResumeDetail.Detail) data.getExtras()
						.getSerializable("detail");
				// Example: 2010 and 2014 give the prefix "2010-2014 ", then school and major
				// follow; with both dates empty the prefix is dropped.
				String studyTime = new StringBuilder().append(
						moreDetail.getStudy_start_time()).append("-")
						.append(moreDetail.getStudy_end_time()).append(" ")
						.toString();
				if (TextUtils.isEmpty(moreDetail.getStudy_start_time())
						&& TextUtils.isEmpty(moreDetail.getStudy_end_time())) {
					studyTime = "";
				}

				eduExperience_tv.setText(new StringBuilder().append(studyTime)
						.append(moreDetail.getSchool()).append(" ")
						.append(moreDetail.getMajor()).toString());
				break;
			case 1007:// 工作经历
				// The returned detail again replaces moreDetail whole.
				moreDetail = (ResumeDetail.Detail) data.getExtras()
						.getSerializable("detail");
				// Example: 2015 and 2018 give "2015-2018 " ahead of company, part, position and
				// responsibilities; with both dates empty the prefix is dropped.
				String workTime = new StringBuilder().append(
						moreDetail.getWork_start_time()).append("-")
						.append(moreDetail.getWork_end_time()).append(" ")
						.toString();
				if (TextUtils.isEmpty(moreDetail.getWork_start_time())
						&& TextUtils.isEmpty(moreDetail.getWork_end_time())) {
					workTime = "";
				}

				workExperience_tv.setText(new StringBuilder().append(workTime)
						.append(moreDetail.getWork_company()).append(" ")
						.append(moreDetail.getWork_part()).append(" ")
						.append(moreDetail.getWork_position()).append(" ")
						.append(moreDetail.getResponsibilities()).toString());
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected void renderThumb(Bitmap thumnail) {
		// The chosen image path is kept in the tag; submit uploads that file, and saveChange
		// counts it as a change.
		avatar_iv.setImageBitmap(thumnail);
		avatar_iv.setTag(getImageChooseImagePath());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open while the confirm
		// dialog is shown.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			if (checkBack()) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Copies the form into detail, then compares its toString with the snapshot. On any difference
	 * it shows a dialog whose confirm button finishes, and it returns false so the caller does not
	 * finish as well.
	 */
	private boolean checkBack() {
		saveChange();
		String newString = detail.toString();
		if (!oldString.equals(newString)) {
			ConfirmDialog alert = new ConfirmDialog(_activity,
					R.style.confirm_dialog);
			alert.config("提示", "你的修改还没有被保存,确定退出吗？", "确定",
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					}).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Writes the form back in the shapes render read it from, such as the bare age number and the
	 * area-street pair.
	 */
	private void saveChange() {
		detail.getContent().setWorker_name(
				name_tv.getText().toString().trim());
		if (avatar_iv.getTag() != null) {
			// A newly chosen photo blanks the stored file name, so the comparison sees a change.
			detail.getContent().setWorker_head_pic("");
		}

		if (sexRg.getCheckedRadioButtonId() == R.id.female) {
			detail.getContent().setSex("0");
		} else {
			detail.getContent().setSex("1");
		}

		// The age text is the number alone (岁 is the separate sui_tv), as in the resume.
		if (age_tv.length() > 0) {
			detail.getContent().setAge(age_tv.getText().toString().trim());
		} else {
			detail.getContent().setAge("");
		}

		detail.getContent().setSalary_desc(salary_tv.getText().toString().trim());

		// Example: "Kitchen/Cook" gives type "Kitchen" and name "Cook"; plain "Cook" with no slash
		// gives "Cook" for both.
		if (workType_tv.length() > 0) {
			// "type/name" as built in render; picker 1002 returns the name alone.
			detail.getContent().setPosition_type(
					workType_tv.getText().toString().trim().split("/")[0]);
			detail.getContent().setPosition_name(
					workType_tv.getText().toString().trim().replaceFirst(".*/", ""));
		}

		detail.getContent().setYear_scale(workYear_tv.getText().toString().trim());
		detail.getContent().setSpeciality(goodAt_tv.getText().toString().trim());

		detail.getContent().setIntro(brief_tv.getText().toString().trim());
		detail.getContent().setAddress(addressDetail_et.getText().toString().trim());
		// The contact name always follows the worker name.
		detail.getContent().setContact_name(
				name_tv.getText().toString().trim());

		detail.getContent().setContact_phone(
				contactPhone_tv.getText().toString().trim());

		detail.getContent().setNative_place(
				nativePlace_tv.getText().toString().trim());

		// Splits area-street as render wrote it; index 1 needs a dash in the text.
		if (addressArea_tv.length() > 0) {
			String addressArea = addressArea_tv.getText().toString().trim();
			detail.getContent().setArea_name(addressArea.split("-")[0]);
			detail.getContent().setStreet_name(addressArea.split("-")[1]);
		}

		// Of the experience data, only responsibilities is copied from moreDetail into detail.
		detail.getContent().getDetail()
				.setResponsibilities(moreDetail.getResponsibilities());
	}
}
