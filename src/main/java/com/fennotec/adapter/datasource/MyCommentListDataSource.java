/*
 * Loads the user's comments of one type, page by page. The type given at construction goes with
 * every request along with a fixed "1", and paging state moves on only when a response succeeds.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.MyCommentList;
import com.fennotec.model.MyCommentList.MyComment;

import java.util.ArrayList;

public class MyCommentListDataSource extends BaseListDataSource<MyCommentList.MyComment>
{
	/**
	 * Sent as text through type + "", so 3 becomes "3".
	 */
	private int type;

	public MyCommentListDataSource(Context activity, int type)
	{
		super(activity);
		this.type = type;
	}

	@Override
	public ArrayList<MyComment> load(int page) throws Exception
	{
		ArrayList<MyComment> models = new ArrayList<MyComment>();
		MyCommentList dataBase = (MyCommentList) ac.api.getMyCommentList(type + "", "1", page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());

			// With a size of 20, page 1 and a total of 21, the test is 20 < 21, so one more page
			// is fetched.
			hasMore = (Integer.parseInt(AppContext.PAGE_SIZE) * page) < (Integer.parseInt(dataBase.getTotal_count())) ? true : false;
			this.page = page;
		}
		else
		{
			// The returned list is empty, and page and hasMore keep their earlier values.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}

}
