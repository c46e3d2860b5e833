/*
 * Fills one worker row from a ResumeList.Resume: the avatar from the file server, then name, sex,
 * age, job type with job name, salary, years of work and publish time. It sets no click listener
 * of its own.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.ResumeList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 工人列表的一行；点击交给列表处理（会员才能查看详情），这里不设点击
 */
public class ResumeTpl extends BaseTpl<ResumeList.Resume> {
	private ImageView avatar_iv;
	private TextView workerName_tv;
	private TextView sex_tv;
	private TextView age_tv;
	private TextView workType_tv;
	private TextView salary_tv;
	private TextView workYear_tv;
	private TextView date_tv;
	/**
	 * The worker placeholder shows while loading, for an empty address and on failure. Images are
	 * cached in memory and on disk as RGB_565, which takes two bytes per pixel and has no alpha.
	 * The field is set after the base constructor runs, but only setBean uses it, so it is ready
	 * in time.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.temp_image_worker)
			.showImageForEmptyUri(R.drawable.temp_image_worker)
			.showImageOnFail(R.drawable.temp_image_worker)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public ResumeTpl(Context context) {
		super(context);
	}

	public ResumeTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		avatar_iv = findView(R.id.avatar);
		workerName_tv = findView(R.id.workerName);
		sex_tv = findView(R.id.sex);
		age_tv = findView(R.id.age);
		workType_tv = findView(R.id.workType);
		salary_tv = findView(R.id.salary);
		workYear_tv = findView(R.id.workYear);
		date_tv = findView(R.id.date);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_worker;
	}

	@Override
	public void setBean(ResumeList.Resume bean, int position) {
		// The head picture is a file name appended to the file server path.
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getWorker_head_pic(), avatar_iv, options);
		workerName_tv.setText(bean.getWorker_name());
		// Sex "1" gives the male label; any other value, null included, gives the female label.
		sex_tv.setText("1".equals(bean.getSex()) ? "男" : "女");
		age_tv.setText(bean.getAge() + "岁");
		workType_tv.setText(bean.getPosition_type() + "/" + bean.getPosition_name());
		salary_tv.setText(bean.getSalary_desc());
		workYear_tv.setText(bean.getYear_scale());
		date_tv.setText(bean.getPublish_time());
	}
}
