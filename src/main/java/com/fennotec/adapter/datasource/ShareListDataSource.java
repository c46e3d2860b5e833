/*
 * Loads pages of shared posts with no filters, AppContext.PAGE_SIZE items per page. An OK response
 * adds its posts, sets hasMore by comparing PAGE_SIZE×page with the total count, and records the
 * page. An error response goes to the shared handler, and an empty list is returned.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.ShareList;
import com.fennotec.model.ShareList.Share;

import java.util.ArrayList;

/**
 * 数据来源
 * 
 */
public class ShareListDataSource extends BaseListDataSource<Share> {
	public ShareListDataSource(Context activity) {
		super(activity);
	}

	@Override
	public ArrayList<Share> load(int page) throws Exception {
		ArrayList<Share> models = new ArrayList<ShareList.Share>();
		ShareList list = (ShareList) ac.api.getShareList(page+"", AppContext.PAGE_SIZE);
		if(list.isOK()){
			models.addAll(list.getContent());	
			hasMore = Integer.parseInt(AppContext.PAGE_SIZE) * page < Integer.parseInt(list.getTotal_count());
			this.page = page;
		}else{
			ac.handleErrorCode(_activity, list.error_code);
		}
		return models;
	}

}
