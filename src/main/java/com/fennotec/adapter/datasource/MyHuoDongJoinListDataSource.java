package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyHuoDongJoinList;
import com.fennotec.model.MyHuoDongJoinList.MyHuoDongJoin;

import java.util.ArrayList;

/**
 * Lists the joins for one activity, a page at a time.
 */
public class MyHuoDongJoinListDataSource extends BaseListDataSource<MyHuoDongJoinList.MyHuoDongJoin>
{
	private String huoDong_id;

	public MyHuoDongJoinListDataSource(Context activity, String huoDong_id)
	{
		super(activity);
		this.huoDong_id = huoDong_id;
	}

	@Override
	public ArrayList<MyHuoDongJoin> load(int page) throws Exception
	{
		ArrayList<MyHuoDongJoin> models = new ArrayList<MyHuoDongJoin>();
		MyHuoDongJoinList dataBase = (MyHuoDongJoinList) ac.api.getMyHuoDongJoinList(huoDong_id, page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// Paging compares page × PAGE_SIZE with total_count. For example, with a size of 10,
			// page 1 and a total of 12, another load follows.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
