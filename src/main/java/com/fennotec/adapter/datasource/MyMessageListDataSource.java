/*
 * Lists push messages kept in the local cache instead of fetched from the network, returning the
 * whole cached list at once.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.PushModel;

import java.util.ArrayList;

public class MyMessageListDataSource extends BaseListDataSource<PushModel>
{

	public MyMessageListDataSource(Context activity)
	{
		super(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<PushModel> load(int page) throws Exception
	{
		ArrayList<PushModel> models = new ArrayList<PushModel>();
		// 推送消息保存在本地缓存中
		ArrayList<PushModel> dataBase = (ArrayList<PushModel>) ac.readObject("push_list");
		if (dataBase != null)
		{
			models.addAll(dataBase);
		}
		// Always false, because the cache holds every message in one list. When nothing is cached,
		// the list is empty.
		hasMore = false;
		this.page = page;

		return models;
	}

}
