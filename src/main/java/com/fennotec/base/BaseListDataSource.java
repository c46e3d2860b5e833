package com.fennotec.base;

import android.content.Context;

import com.fennotec.AppContext;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 分页数据源：refresh 取第一页，loadMore 取下一页；load 在工作线程里执行
 */
public abstract class BaseListDataSource<T> implements IDataSource<ArrayList<T>> {
	protected AppContext ac;
	protected Context _activity;
	protected int page = 0;
	protected boolean hasMore = false;

	public BaseListDataSource(Context context) {
		_activity = context;
		ac = (AppContext) context.getApplicationContext();
	}

	@Override
	public ArrayList<T> refresh() throws Exception {
		return load(1);
	}

	@Override
	public ArrayList<T> loadMore() throws Exception {
		return load(page + 1);
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	protected abstract ArrayList<T> load(int page) throws Exception;
}
