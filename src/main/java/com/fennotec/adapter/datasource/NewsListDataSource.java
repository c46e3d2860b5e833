/*
 * Loads news of one type page by page. The type fixed at construction goes as text with every
 * request, and paging state follows each successful response's total_count.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.NewsList;
import com.fennotec.model.NewsList.News;

import java.util.ArrayList;

public class NewsListDataSource extends BaseListDataSource<NewsList.News>
{
	/**
	 * Category sent with each request as text, so 2 becomes "2".
	 */
	private int type;

	public NewsListDataSource(Context activity, int type)
	{
		super(activity);
		this.type = type;
	}

	@Override
	protected ArrayList<News> load(int page) throws Exception
	{
		ArrayList<NewsList.News> models = new ArrayList<NewsList.News>();
		NewsList dataBase = (NewsList) ac.api.getNewsList(type + "", page + "", AppContext.PAGE_SIZE);

		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 2 and a total of 35, the test is 20 < 35, so paging
			// continues to page 3.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// On failure no rows are returned, and page and hasMore stay unchanged.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
