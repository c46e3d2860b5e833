/*
 * Loads the user's own activities page by page. The page number and PAGE_SIZE go to the request as
 * strings; the returned items form this page, and hasMore and page track progress.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyHuoDongList;
import com.fennotec.model.MyHuoDongList.MyHuoDong;

import java.util.ArrayList;

public class MyHuoDongListDataSource extends BaseListDataSource<MyHuoDongList.MyHuoDong>
{

	public MyHuoDongListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyHuoDong> load(int page) throws Exception
	{
		ArrayList<MyHuoDong> models = new ArrayList<MyHuoDong>();
		MyHuoDongList dataBase = (MyHuoDongList) ac.api.getMyHuoDongList(page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// PAGE_SIZE is a string, so it is parsed on every call. With a size of 15, page 2 and
			// a total of 31, the test is 30 < 31, so one more page follows.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// The error code goes to the app-wide handler along with this source's context, and an
			// empty list is returned.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
