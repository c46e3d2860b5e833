/*
 * Loads pages of resumes filtered by region, position and sex, all set beforehand through the
 * setters. Each load sends the filters and page to the API and adds the returned resumes. It
 * computes hasMore from the response's total count and records the page only when the response is
 * OK. Otherwise it passes the error code to the shared handler and returns an empty list.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.ResumeList;
import com.fennotec.model.ResumeList.Resume;

import java.util.ArrayList;

/**
 * 数据来源
 * 
 */
public class ResumeListDataSource extends BaseListDataSource<Resume> {
	private String region_type_id = "";
	private String region_id = "";

	private String position_type_id = "";
	private String position_id = "";

	private String sex = "";
	

	public ResumeListDataSource(Context activity) {
		super(activity);
	}

	@Override
	public ArrayList<Resume> load(int page) throws Exception {
		ArrayList<Resume> models = new ArrayList<ResumeList.Resume>();
		// Empty filters are turned into null in the fields themselves, so after a load the getters
		// return null until a setter runs again. The two type ids are sent unchanged, even when
		// empty.
		if(TextUtils.isEmpty(region_id)) region_id = null;
		if(TextUtils.isEmpty(position_id)) position_id = null;
		if(TextUtils.isEmpty(sex)) sex = null;
		ResumeList list = (ResumeList) ac.api.getResumeList(region_type_id, region_id, position_type_id,  position_id, sex, page+"", AppContext.PAGE_SIZE);
		if(list.isOK()){
			models.addAll(list.getContent());	
			// The total count sits at the top level of this response. If PAGE_SIZE parses to 10
			// and total is "10", page 1 gives 10<10, which is false, so paging ends.
			hasMore = Integer.parseInt(AppContext.PAGE_SIZE) * page < Integer.parseInt(list.getTotal_count());
			this.page = page;
		}else{
			ac.handleErrorCode(_activity, list.error_code);
		}
		return models;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getPosition_id() {
		return position_id;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getSex() {
		return sex;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getRegion_type_id() {
		return region_type_id;
	}

	public void setRegion_type_id(String region_type_id) {
		this.region_type_id = region_type_id;
	}

	public String getPosition_type_id() {
		return position_type_id;
	}

	public void setPosition_type_id(String position_type_id) {
		this.position_type_id = position_type_id;
	}

	
}
