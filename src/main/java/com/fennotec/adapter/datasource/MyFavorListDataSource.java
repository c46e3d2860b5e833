/*
 * Loads the user's favourites a page at a time, with a fixed "1" as the first request argument. It
 * returns the page's items and updates paging state only when the response reports success.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyFavorList;
import com.fennotec.model.MyFavorList.MyFavor;

import java.util.ArrayList;

public class MyFavorListDataSource extends BaseListDataSource<MyFavorList.MyFavor>
{
	public MyFavorListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyFavor> load(int page) throws Exception
	{
		ArrayList<MyFavor> models = new ArrayList<MyFavor>();
		MyFavorList dataBase = (MyFavorList) ac.api.getMyFavorList("1", page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());
			// With a size of 10, page 1 and a total of 0, the test is 10 < 0, which is false, so
			// an empty result ends paging at once.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// Nothing is added, and page stays at its last successful value.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
