/*
 * A list-item view for a city search result. It shows the city's name, and a tap on the whole row
 * picks that city. The tap copies the city's id and name into the shared app context, sets the
 * static cityAreaList of RecruitListFragment to null, and closes the current activity.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.CityList.City;
import com.fennotec.template.BaseTpl;
import com.fennotec.ui.main.RecruitListFragment;

public class SearchResultCityTpl extends BaseTpl<City> implements OnClickListener{
	private City bean;
	TextView name_tv;
	
	public SearchResultCityTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		name_tv = (TextView) findView(R.id.name);
		// The listener is on the root view, so a tap anywhere on the row picks the city. onClick
		// reads the bean, so setBean must run before any tap.
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_search_result_city;
	}

	@Override
	public void setBean(City bean,int position) {
		this.bean = bean;
		name_tv.setText(bean.getCity_name());
	}

	@Override
	public void onClick(View v) {
		ac.city_id = bean.getCity_id();
		ac.city_name = bean.getCity_name();
		// The static cached area list is set to null when the city changes, so later code that
		// reads it finds it empty.
		RecruitListFragment.cityAreaList = null;
		_activity.finish();
	}

}
