/*
 * Loads one company's recruitment postings a page at a time. Each call fetches the requested page
 * and records whether more pages remain, and failures go to the shared error handler.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.AppContext;
import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.CompanyRecruitList;
import com.fennotec.model.CompanyRecruitList.CompanyRecruit;

import java.util.ArrayList;

public class CompanyRecruitListDataSource extends BaseListDataSource<CompanyRecruit>
{
	/**
	 * The company whose postings every request asks for; it is fixed when the source is built.
	 */
	private String company_id;

	public CompanyRecruitListDataSource(Context activity, String company_id)
	{
		super(activity);
		this.company_id = company_id;
	}

	@Override
	protected ArrayList<CompanyRecruit> load(int page) throws Exception
	{
		ArrayList<CompanyRecruit> models = new ArrayList<CompanyRecruit>();
		CompanyRecruitList dataBase = (CompanyRecruitList) ac.api.getCompanyRecruitList(company_id, page + "", AppContext.PAGE_SIZE);
		if (dataBase.isOK())
		{
			models.addAll(dataBase.getContent());
			// More pages remain while PAGE_SIZE × page is below total_count. With a size of 10 and
			// a total of 25, page 2 gives 20 < 25 and paging continues, while page 3 gives 30 and
			// stops.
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
