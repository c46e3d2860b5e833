/*
 * Loads the activity list one page at a time. It keeps the inherited page and hasMore in step with
 * each successful response and passes error codes to the shared handler.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.HuoDongList;
import com.fennotec.model.HuoDongList.HuoDong;

import java.util.ArrayList;

public class HuoDongListDataSource extends BaseListDataSource<HuoDongList.HuoDong>
{
	public HuoDongListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<HuoDong> load(int page) throws Exception
	{
		ArrayList<HuoDong> models = new ArrayList<HuoDong>();
		HuoDongList dataBase = (HuoDongList) ac.api.getHuoDongList(page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 4 and a total of 40, the test is 40 < 40, which is false, so
			// an exactly full last page ends paging. Integer.parseInt throws NumberFormatException
			// on a non-numeric total, and load passes it on through its throws clause.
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
