package com.fennotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fennotec.model.Base;
import com.fennotec.template.BaseTpl;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.ListViewHelper;

import java.util.ArrayList;

/**
 * 列表适配器：每行是一个模板；多种行时按 getItemViewType 选模板。数据列表保持为调用者的那个
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BaseListAdapter<T> extends BaseAdapter implements IDataAdapter<ArrayList<T>> {
	private AbsListView listView;
	private Context context;
	private ArrayList<T> data;
	private ArrayList<Class> tpls = new ArrayList<Class>();
	private ListViewHelper listViewHelper;
	private Runnable runnable;

	public BaseListAdapter(AbsListView listView, Context context, ArrayList<T> data,
			Class<? extends BaseTpl> tpl, ListViewHelper listViewHelper) {
		this.listView = listView;
		this.context = context;
		this.data = data;
		this.tpls.add(tpl);
		this.listViewHelper = listViewHelper;
	}

	public BaseListAdapter(AbsListView listView, Context context, ArrayList<T> data,
			ArrayList<Class> tpls, ListViewHelper listViewHelper) {
		this.listView = listView;
		this.context = context;
		this.data = data;
		this.tpls = tpls;
		this.listViewHelper = listViewHelper;
	}

	/** 每次 notifyDataSetChanged 后执行 */
	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return tpls.size();
	}

	@Override
	public int getItemViewType(int position) {
		return tpls.size() == 1 ? 0 : ((Base) data.get(position)).getItemViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseTpl tpl = (BaseTpl) convertView;
		if (tpl == null) {
			try {
				tpl = (BaseTpl) tpls.get(getItemViewType(position)).getConstructor(Context.class)
						.newInstance(context);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			tpl.config(this, data, listView, listViewHelper);
		}
		tpl.setBean(data.get(position), position);
		return tpl;
	}

	@Override
	public void setData(ArrayList<T> result, boolean isRefresh) {
		if (isRefresh)
			data.clear();
		data.addAll(result);
	}

	@Override
	public ArrayList<T> getData() {
		return data;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (runnable != null)
			runnable.run();
	}
}
