/*
 * Loads job-posting pages for a list screen, using the current location in the shared context plus
 * filter fields that callers set beforehand through the setters. Each load call sends the filters
 * and page to the API and builds the page's rows. Which rows appear depends on list_state:
 * placeholder rows come first on page 1, and the fetched postings follow unless location failed.
 * Every row, placeholders included, gets the response's banners. Only a successful response
 * advances the stored page and recomputes hasMore.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.RecruitList;
import com.fennotec.model.RecruitList.Recruit;

import java.util.ArrayList;

/**
 * 数据来源
 * 
 */
public class RecruitListDataSource extends BaseListDataSource<Recruit> {
	/**
	 * These list_state values choose how load builds rows. They are not sent to the API; is_near
	 * is sent on its own.
	 */
	public static final int LIST_STATE_AROUND = 1;//附近的招聘
	public static final int LIST_STATE_LOC_ERROR = 2;//附近招聘:定位失败
	public static final int LIST_STATE_NO_AROUND = 0;//全部招聘
	
	private String region_type_id = "";
	private String region_id = "";

	private String position_type_id = "";
	private String position_id = "";

	private String low_salary = "";
	private String high_salary = "";
	/**
	 * Sent to the API as a string; it starts at "0" while the other filters start empty.
	 */
	private String is_near = "0";
	
	private int list_state = LIST_STATE_NO_AROUND;
	
	public RecruitListDataSource(Context activity) {
		super(activity);
	}

	@Override
	public ArrayList<Recruit> load(int page) throws Exception {
		ArrayList<Recruit> models = new ArrayList<RecruitList.Recruit>();
		// The request always runs, even in the location-error state, where its postings are then
		// thrown away.
		RecruitList list = (RecruitList) ac.api.getRecruitList(ac.lng, ac.lat, region_type_id, region_id, position_type_id,  position_id, low_salary, high_salary, null, is_near, page+"", AppContext.PAGE_SIZE);
		if(list.isOK()){
			switch (list_state) {
			// When location failed, page 1 holds only the two placeholder rows, Recruit(1) and
			// Recruit(2), and hasMore=false stops any further paging.
			case LIST_STATE_LOC_ERROR:
				if(page == 1){
					models.add(new Recruit(1));//附近的按钮
					models.add(new Recruit(2));
				}
				hasMore = false;
				break;
			case LIST_STATE_AROUND:
				if(page == 1){
					models.add(new Recruit(1));
				}
				models.addAll(list.getContent().getRecruits());	
				// For example, if PAGE_SIZE parses to 10 and total_count is "25": page 2 gives
				// 20<25, so more remain, and page 3 gives 30<25, so paging stops. A non-numeric
				// value throws NumberFormatException out of load.
				hasMore = Integer.parseInt(AppContext.PAGE_SIZE) * page < Integer.parseInt(list.getContent().getTotal_count());
				break;
			case LIST_STATE_NO_AROUND:
				if(page == 1){
					models.add(new Recruit(1));
				}
				models.addAll(list.getContent().getRecruits());	
				hasMore = Integer.parseInt(AppContext.PAGE_SIZE) * page < Integer.parseInt(list.getContent().getTotal_count());
				break;
			}
			// Each row gets the same banner list from this response, so whichever row the view
			// reads can show them.
			for (int i = 0;i< models.size();i++) {
				models.get(i).setBanners(list.getContent().getBanners());
			}
			this.page = page;
		}else{
			// On an API error, the error code is handed to the shared handler. An empty list is
			// returned and page and hasMore keep their old values.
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

	public String getLow_salary() {
		return low_salary;
	}

	public void setLow_salary(String low_salary) {
		this.low_salary = low_salary;
	}

	public String getHigh_salary() {
		return high_salary;
	}

	public void setHigh_salary(String high_salary) {
		this.high_salary = high_salary;
	}

	public String getIs_near() {
		return is_near;
	}
	public void setIs_near(String is_near) {
		this.is_near = is_near;
	}

	public void setList_state(int list_state) {
		this.list_state = list_state;
	}

	public int getList_state() {
		return list_state;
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
