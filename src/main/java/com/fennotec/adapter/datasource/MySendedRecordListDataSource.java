/*
 * Loads the user's send records one page at a time. The page number and PAGE_SIZE go to the
 * request as strings, and total_count decides whether further pages remain.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MySendedRecordList;
import com.fennotec.model.MySendedRecordList.MySendedRecord;

import java.util.ArrayList;

public class MySendedRecordListDataSource extends BaseListDataSource<MySendedRecordList.MySendedRecord>
{

	public MySendedRecordListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MySendedRecord> load(int page) throws Exception
	{
		ArrayList<MySendedRecord> models = new ArrayList<MySendedRecord>();
		MySendedRecordList dataBase = (MySendedRecordList) ac.api.getMySendedRecordList(page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 10, page 1 and a total of 9, the test is 10 < 9, which is false, so a
			// single partial page ends paging.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// The list comes back empty, and page keeps its last successful value.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
