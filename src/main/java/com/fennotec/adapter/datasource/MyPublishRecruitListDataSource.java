/*
 * Loads the recruitment postings the current company has published, a page at a time. The company
 * id is read from the shared app context on every call, so a change there affects the next load.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyPublishRecruitList;
import com.fennotec.model.MyPublishRecruitList.MyPublishRecruit;

import java.util.ArrayList;

public class MyPublishRecruitListDataSource extends BaseListDataSource<MyPublishRecruitList.MyPublishRecruit>
{

	public MyPublishRecruitListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyPublishRecruit> load(int page) throws Exception
	{
		ArrayList<MyPublishRecruit> models = new ArrayList<MyPublishRecruit>();
		MyPublishRecruitList dataBase = (MyPublishRecruitList) ac.api.getMyPublishRecruitList(ac.company_id, page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 3 and a total of 30, the test is 30 < 30, which is false, so
			// three full pages end paging.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// On failure nothing is added, and page and hasMore keep their earlier values.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
