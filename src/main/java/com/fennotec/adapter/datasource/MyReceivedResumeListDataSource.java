/*
 * Loads the resumes the current company has received, page by page. ac.company_id is read at each
 * load, and the server's total_count decides when paging ends.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyReceivedResumeList;
import com.fennotec.model.MyReceivedResumeList.MyReceivedResume;

import java.util.ArrayList;

public class MyReceivedResumeListDataSource extends BaseListDataSource<MyReceivedResumeList.MyReceivedResume>
{

	public MyReceivedResumeListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	public ArrayList<MyReceivedResume> load(int page) throws Exception
	{
		ArrayList<MyReceivedResume> models = new ArrayList<MyReceivedResume>();
		MyReceivedResumeList dataBase = (MyReceivedResumeList) ac.api.getMyReceiveResumeList(ac.company_id, page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 12, page 1 and a total of 13, the test is 12 < 13, so a second page
			// holding one item follows.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// The error code goes to the shared handler, and the empty list leaves the page
			// counter unchanged.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
