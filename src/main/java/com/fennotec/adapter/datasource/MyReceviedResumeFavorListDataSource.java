/*
 * Loads favourited received resumes a page at a time. A fixed "3" is the first request argument,
 * and each successful response supplies the page's items and its total_count.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyReceivedResumeFavorList;
import com.fennotec.model.MyReceivedResumeFavorList.MyReceivedResumeFavor;

import java.util.ArrayList;

public class MyReceviedResumeFavorListDataSource extends BaseListDataSource<MyReceivedResumeFavorList.MyReceivedResumeFavor>
{

	public MyReceviedResumeFavorListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyReceivedResumeFavor> load(int page) throws Exception
	{
		ArrayList<MyReceivedResumeFavor> models = new ArrayList<MyReceivedResumeFavor>();
		MyReceivedResumeFavorList dataBase = (MyReceivedResumeFavorList) ac.api.getMyReceivedResumeFavorList("3", page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 2 and a total of 20, the test is 20 < 20, which is false, so
			// paging ends after two full pages. A non-numeric total makes parseInt throw out of
			// load.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// On failure the list is empty, and page and hasMore are left as they were.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
