/*
 * Loads favourited resumes page by page, with a fixed "2" as the first request argument. Paging
 * state changes only on a successful response.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyResumeFavorList;
import com.fennotec.model.MyResumeFavorList.MyResumeFavor;

import java.util.ArrayList;

public class MyResumeFavorListDataSource extends BaseListDataSource<MyResumeFavorList.MyResumeFavor>
{
	public MyResumeFavorListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyResumeFavor> load(int page) throws Exception
	{
		ArrayList<MyResumeFavor> models = new ArrayList<MyResumeFavor>();
		MyResumeFavorList dataBase = (MyResumeFavorList) ac.api.getMyResumeFavorList("2", page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());
			// With a size of 5, page 3 and a total of 16, the test is 15 < 16, so a fourth page
			// holding one item is still fetched.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// Failure hands the error code to the shared handler and returns no rows.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
