package com.fennotec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;
import com.shizhefei.view.listviewhelper.ListViewHelper;
import com.shizhefei.view.listviewhelper.OnStateChangeListener;

import java.util.ArrayList;

/**
 * 列表 Fragment：视图建好时建适配器并自动刷新；数据列表在视图重建之间保留
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseListFragment<T> extends BaseFragment implements
		OnStateChangeListener<ArrayList<T>>, AdapterView.OnItemClickListener {
	protected ArrayList<T> resultList = new ArrayList<T>();
	protected BaseListAdapter<T> adapter;
	protected ListViewHelper<ArrayList<T>> listViewHelper;
	protected IDataSource<ArrayList<T>> dataSource;
	protected ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = findView(view, R.id.pullToRefreshListView);
		listViewHelper = new ListViewHelper<ArrayList<T>>(listView);
		adapter = createAdapter();
		dataSource = getDataSource();
		listViewHelper.setLoadView(loadViewHelper = new LoadViewHelper(_activity));
		listViewHelper.setDataSource(dataSource);
		listViewHelper.setAdapter(adapter);
		listViewHelper.setOnStateChangeListener(this);
		listView.setOnItemClickListener(this);
		listViewHelper.refresh();
	}

	protected BaseListAdapter<T> createAdapter() {
		return new BaseListAdapter<T>(listView, _activity, resultList, getTemplateClass(), listViewHelper);
	}

	public ListViewHelper getListViewHelper() {
		return listViewHelper;
	}

	protected int getLayoutId() {
		return R.layout.pulltofrefreshlistview;
	}

	protected abstract IDataSource<ArrayList<T>> getDataSource();

	protected abstract Class getTemplateClass();

	@Override
	public void onStartRefresh(IDataAdapter<ArrayList<T>> adapter) {
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<T>> adapter, ArrayList<T> result) {
	}

	@Override
	public void onStartLoadMore(IDataAdapter<ArrayList<T>> adapter) {
	}

	@Override
	public void onEndLoadMore(IDataAdapter<ArrayList<T>> adapter, ArrayList<T> result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
