/*
 * A form that gathers a title, a poster image, start and end times, an intro, an address, a
 * notice, a cost and a contact phone, then sends them through ac.api.addHuoDong. The chosen
 * poster's file path and the picked time values are kept in view tags by renderThumb and
 * onDateTimePicker, and submit reads them back from there. The fields are checked in a fixed
 * order, and the first one that fails shows a toast and stops the submit. A successful response
 * sets RESULT_OK and closes the screen.
 */
package com.fennotec.ui.moment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.DateTimePickerDialog;
import com.fennotec.model.Result;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;

import java.io.File;

public class AddHuoDongActivity extends BaseImageChooseActivity implements View.OnClickListener, DateTimePickerDialog.OneDateTimePickerListener {
	private CTopbarView topbar;
	private EditText huodongName_ed, intro_ed, address_ed,
			notice_ed, cost_ed, contactPhone_ed;
	private TextView startTime_tv,endTime_tv;
	private ImageView image_iv;
	private DateTimePickerDialog startTimeDialog,endTimeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_huodong);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("创建活动").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setRightText("发布", this).showRight_tv();
		
		huodongName_ed = findView(R.id.huodongName);
		intro_ed = findView(R.id.intro);
		address_ed = findView(R.id.address);
		notice_ed = findView(R.id.notice);
		cost_ed = findView(R.id.cost);
		contactPhone_ed = findView(R.id.contactPhone);
		image_iv = findView(R.id.avatar);
		startTime_tv = findView(R.id.startTime);
		endTime_tv = findView(R.id.endTime);
		
		image_iv.setOnClickListener(this);
		startTime_tv.setOnClickListener(this);
		endTime_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			// This sets a 375:203 crop ratio, with an output size of 750x406 that is exactly twice
			// that ratio.
			setImageChooseAspectX(375);
			setImageChooseAspectY(203);
			setImageChooseCropWidth(750);
			setImageChooseCropHeight(406);
			imageChoose(true);
			break;
		case R.id.startTime:
			// Each time field gets its own dialog, created on first use and reused after that.
			// onDateTimePicker tells the two fields apart by which dialog instance calls back.
			if(startTimeDialog==null){
				startTimeDialog=new DateTimePickerDialog(_activity, R.style.bottom_dialog);
			}
			startTimeDialog.setListner(this);
			startTimeDialog.show();
			break;
		case R.id.endTime:
			if (endTimeDialog == null) {
				endTimeDialog = new DateTimePickerDialog(_activity, R.style.bottom_dialog);
			}
			endTimeDialog.setListner(this);
			endTimeDialog.show();
			break;
		case R.id.right_tv:
			submit();
			break;
		}
	}

	private void submit() {
		String title = huodongName_ed.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			UIHelper.t(_activity, "请输入活动名称");
			return;
		}else{
			// The length is counted after trimming, so only 4 to 25 characters are accepted; for
			// example, a 3-character title is rejected.
			if (title.length() < 4 || title.length() > 25) {
				UIHelper.t(_activity, "活动名称请控制在4-25个字");
				return;
			}
		}
		File pic = null;
		// The tag holds the path stored by renderThumb, so no tag means no poster has been chosen
		// yet.
		if (image_iv.getTag() != null) {
			pic = new File(image_iv.getTag().toString().trim());
		}
		if (pic == null) {
			UIHelper.t(_activity, "请上传海报");
			return;
		}else{
			// The path may point to a file that no longer exists on disk, so existence is checked
			// before uploading.
			if (!pic.exists()) {
				UIHelper.t(_activity, "选择图片不存在");
				return;
			}
		}
		String start_time="";
		// The tag holds the value to send, while the visible text is only the label shown to the
		// user.
		if(startTime_tv.getTag()!=null){
			start_time=startTime_tv.getTag().toString().trim();
		}else{
			UIHelper.t(_activity, "请选择开始时间");
			return;
		}
		String end_time="";
		if(endTime_tv.getTag()!=null){
			end_time=endTime_tv.getTag().toString().trim();
		}else{
			UIHelper.t(_activity, "请选择结束时间");
			return;
		}
		
		String intro = intro_ed.getText().toString().trim();
		if(TextUtils.isEmpty(intro)){
			UIHelper.t(_activity, "请输入活动介绍");
			return;
		}
		String loc = address_ed.getText().toString().trim();
		if(TextUtils.isEmpty(loc)){
			UIHelper.t(_activity, "请输入活动地址");
			return;
		}
		String notice = notice_ed.getText().toString().trim();
		if(TextUtils.isEmpty(notice)){
			UIHelper.t(_activity, "请输入活动报名须知");
			return;
		}
		
		String fee_notice = cost_ed.getText().toString().trim();
		if(TextUtils.isEmpty(fee_notice)){
			UIHelper.t(_activity, "请输入活动费用");
			return;
		}
		
		// The contact name is not part of the form; it is taken from ac.name.
		String contact_name = ac.name;
		String contact_phone = contactPhone_ed.getText().toString().trim();
		if (TextUtils.isEmpty(contact_phone)) {
			UIHelper.t(_activity, "请输入创建者联系方式");
			return;
		}else{
			if (!Func.isMobileNO(contact_phone)) {
				UIHelper.t(_activity, "联系方式格式不正确");
				return;
			}
		}
		
		ac.api.addHuoDong(this, pic, start_time, end_time, title, intro, loc, notice, fee_notice, contact_name, contact_phone);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		showLoadingDlg();
		// This disables the publish button until a success, failure or parse-error callback
		// re-enables it, which prevents duplicate posts.
		topbar.getRight_tv().setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
		if (res.isOK()) {
			UIHelper.t(_activity, "发布成功");
			// RESULT_OK tells the activity that started this screen that the post succeeded.
			setResult(RESULT_OK);
			finish();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	protected void renderThumb(Bitmap thumnail) {
		image_iv.setImageBitmap(thumnail);
		// The path is stored here so submit can build the upload File from the tag.
		image_iv.setTag(getImageChooseImagePath());
	}
	
	@Override
	public void onDateTimePicker(DateTimePickerDialog dialog, String text, String value) {
		// Two separate checks compare dialog identity, so each value lands only in the field whose
		// dialog produced it.
		if(dialog==startTimeDialog){
			startTime_tv.setText(text);
			startTime_tv.setTag(value);
		}
		if(dialog==endTimeDialog){
			endTime_tv.setText(text);
			endTime_tv.setTag(value);
		}
	}
}
