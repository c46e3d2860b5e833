/*
 * Builds the city list for an adapter. One request fetches every city, a header row carrying that
 * list goes first, and the cities follow, sorted by their first letter. All cities arrive at once,
 * so paging ends after the first load.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.CityList;
import com.fennotec.model.CityList.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityListDataSource extends BaseListDataSource<City>
{
	public CityListDataSource(Context activity)
	{
		super(activity);
	}

	@Override
	protected ArrayList<City> load(int page) throws Exception
	{
		ArrayList<City> models = new ArrayList<City>();

		CityList dataBase = (CityList) ac.api.getCityList();
		if (dataBase.isOK())
		{
			// 头部项，携带热门城市
			City header = new City();
			// View type 1 marks this added row as the header, apart from the city rows that
			// follow.
			header.setItemViewType(1);
			header.setHotCitys(dataBase.getContent().getCities());
			models.add(header);
			// Sorts the cities in place by the first character of first_letter: 'B' minus 'A'
			// gives 1, so A cities come first. Collections.sort is stable, so cities with the same
			// letter keep the server's order. charAt(0) needs a non-empty first_letter.
			Collections.sort(dataBase.getContent().getCities(), new Comparator<City>()
			{
				@Override
				public int compare(City lhs, City rhs)
				{
					char a = lhs.getFirst_letter().charAt(0);
					char b = rhs.getFirst_letter().charAt(0);
					return a - b;
				}
			});
			models.addAll(dataBase.getContent().getCities());

			hasMore = false;
			this.page = page;
		}
		else
		{
			// On failure the list is empty, and page and hasMore keep their earlier values.
			ac.handleErrorCode(_activity, dataBase.error_code);
		}

		return models;
	}

}
