/*
 * Loads the user's activity messages one page at a time. Each call returns only the requested
 * page, and hasMore comes from the server's total_count.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyHuoDongMsgList;
import com.fennotec.model.MyHuoDongMsgList.MyHuoDongMessage;

import java.util.ArrayList;

public class MyHuodongMessageListDataSource extends BaseListDataSource<MyHuoDongMessage>
{

	public MyHuodongMessageListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyHuoDongMessage> load(int page) throws Exception
	{
		ArrayList<MyHuoDongMessage> models = new ArrayList<MyHuoDongMessage>();
		MyHuoDongMsgList dataBase = (MyHuoDongMsgList) ac.api.getMyHuoDongMsgList(page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 5 and a total of 49, the test is 50 < 49, which is false, so
			// the fifth page, holding 9 items, is the last.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// A failed response leaves page and hasMore as they were and gives an empty list.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
