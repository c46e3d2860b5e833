package com.fennotec.base;

import android.os.Bundle;
import android.view.View;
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
 * 列表页面：getLayoutId() 的布局里要有 pullToRefreshListView，打开时自动刷新
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseListActivity<T> extends BaseActivity implements
		OnStateChangeListener<ArrayList<T>>, AdapterView.OnItemClickListener {
	protected ArrayList<T> resultList = new ArrayList<T>();
	protected BaseListAdapter<T> adapter;
	protected ListViewHelper<ArrayList<T>> listViewHelper;
	protected IDataSource<ArrayList<T>> dataSource;
	protected ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		listView = findView(R.id.pullToRefreshListView);
		listViewHelper = new ListViewHelper<ArrayList<T>>(listView);
		adapter = createAdapter();
		dataSource = getDataSource();
		listViewHelper.setLoadView(loadViewHelper);
		listViewHelper.setDataSource(dataSource);
		listViewHelper.setAdapter(adapter);
		listViewHelper.setOnStateChangeListener(this);
		listView.setOnItemClickListener(this);
		listViewHelper.refresh();
	}

	/** 多种行的页面改写它，传入模板列表 */
	protected BaseListAdapter<T> createAdapter() {
		return new BaseListAdapter<T>(listView, this, resultList, getTemplateClass(), listViewHelper);
	}

	protected int getLayoutId() {
		return R.layout.c_list_activity;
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
