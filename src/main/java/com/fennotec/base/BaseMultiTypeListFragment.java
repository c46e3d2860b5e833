package com.fennotec.base;

import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.model.Base;

import java.util.ArrayList;

/**
 * 多种行的列表 Fragment：行的 getItemViewType() 是 getTemplateClasses() 的下标
 */
@SuppressWarnings("rawtypes")
public abstract class BaseMultiTypeListFragment<T extends Base> extends BaseListFragment<T> {

	protected abstract ArrayList<Class> getTemplateClasses();

	@Override
	protected Class getTemplateClass() {
		return null;
	}

	@Override
	protected BaseListAdapter<T> createAdapter() {
		return new BaseListAdapter<T>(listView, _activity, resultList, getTemplateClasses(), listViewHelper);
	}

	public void refresh() {
		if (listViewHelper != null)
			listViewHelper.refresh();
	}
}
