/*
 * Loads pages of job postings for a keyword search, reusing the recruit-list API call with every
 * filter left null. Searching runs only while the enable flag is set. While disabled, load makes
 * no request and returns an empty list, yet it still reports more pages and records the page.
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
public class SearchListDataSource extends BaseListDataSource<Recruit> {
	private String keyword;
	/**
	 * This flag gates the network call in load. It stays false until setEnable(true).
	 */
	private boolean isEnable;

	public SearchListDataSource(Context activity) {
		super(activity);
	}

	@Override
	public ArrayList<Recruit> load(int page) throws Exception {
		ArrayList<Recruit> models = new ArrayList<RecruitList.Recruit>();
		if(isEnable){
			RecruitList list = (RecruitList) ac.api.getRecruitList(null, null, null, null, null, 
					null, null, null, keyword, null, page+"", AppContext.PAGE_SIZE);
			if(list.isOK()){
				models.addAll(list.getContent().getRecruits());	
				hasMore = Integer.parseInt(AppContext.PAGE_SIZE) * page < Integer.parseInt(list.getContent().getTotal_count());
				this.page = page;
			}else{
				ac.handleErrorCode(_activity, list.error_code);
			}
		}else{
			// With nothing fetched, hasMore=true still keeps the list able to page. The returned
			// page is always empty until searching is enabled.
			hasMore = true;
			this.page = page;
		}
		return models;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isEnable() {
		return isEnable;
	}

}
