/*
 * Shows a city list that mixes header rows and city rows from CityListDataSource, with a second
 * list on top for search results. Each text change runs afterTextChanged, which filters the loaded
 * city rows into searchList and then shows or hides the search list. The search adapter is built
 * once in onCreate around searchList, so the filter must refill that same list object rather than
 * replace it.
 */
package com.fennotec.ui.recruit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.adapter.datasource.CityListDataSource;
import com.fennotec.adapter.datasource.SearchResultCityTpl;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.CityList.City;
import com.fennotec.template.CityHeaderTpl;
import com.fennotec.template.CityTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 选择城市：头部是定位城市和热门城市，下面按首字母排列；输入城市名或首字母时显示搜索结果
 */
public class ChooseCityActivity extends BaseListActivity<City> implements TextWatcher {
	private EditText search_et;
	private ListView searchResult_lv;
	/**
	 * Backing list of the search adapter; it is cleared and refilled on every text change.
	 */
	private ArrayList<City> searchList = new ArrayList<City>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("选择城市").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		search_et = findView(R.id.search_text);
		searchResult_lv = findView(R.id.searchResult);
		searchResult_lv.setAdapter(new BaseListAdapter<City>(searchResult_lv, this, searchList,
				SearchResultCityTpl.class, null));
		search_et.addTextChangedListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_city;
	}

	@Override
	protected BaseListAdapter<City> createAdapter() {
		// 行类型 0 城市，1 头部
		ArrayList<Class> tpls = new ArrayList<Class>();
		tpls.add(CityTpl.class);
		tpls.add(CityHeaderTpl.class);
		// The main adapter works on resultList itself, so the search sees exactly the rows loaded
		// so far.
		return new BaseListAdapter<City>(listView, this, resultList, tpls, listViewHelper);
	}

	@Override
	protected IDataSource<ArrayList<City>> getDataSource() {
		return new CityListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return CityTpl.class;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Input that is only spaces counts as empty and hides the search list.
		String keyword = s.toString().trim();
		searchList.clear();
		if (keyword.length() > 0) {
			// This walks the loaded rows, so before the first load finishes any keyword finds
			// nothing.
			for (City city : resultList) {
				// Type 0 leaves out header rows. A city matches if its name contains the keyword,
				// or if the whole keyword equals its first letter ignoring case: a first letter
				// "B" matches "b" but not "be".
				if (city.getItemViewType() == 0 && (city.getCity_name().contains(keyword)
						|| city.getFirst_letter().equalsIgnoreCase(keyword))) {
					searchList.add(city);
				}
			}
		}
		// An empty keyword leaves searchList empty and hides the search list, so the full list
		// shows again.
		searchResult_lv.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
		((BaseListAdapter) searchResult_lv.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int before) {
	}
}
