/*
 * Loads the activities the user has joined, page by page. The response content becomes this page's
 * rows, and total_count decides whether paging goes on.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyJoinHuoDongList;
import com.fennotec.model.MyJoinHuoDongList.MyJoinHuoDong;

import java.util.ArrayList;

public class MyJoinHuoDongListDataSource extends BaseListDataSource<MyJoinHuoDongList.MyJoinHuoDong>
{

	public MyJoinHuoDongListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyJoinHuoDong> load(int page) throws Exception
	{
		ArrayList<MyJoinHuoDong> models = new ArrayList<MyJoinHuoDong>();
		MyJoinHuoDongList dataBase = (MyJoinHuoDongList) ac.api.getMyJoinHuoDongList(page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());
			// With a size of 10, page 2 and a total of 11, the test is 20 < 11, which is false, so
			// paging stops after the second page. A non-numeric total makes parseInt throw.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// Error path: the code goes to the shared handler, an empty list is returned, and
			// paging state is unchanged.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
