/*
 * Lists the news of one of two categories, with rows built by NewsTpl from a NewsListDataSource
 * for that category. Tapping a row opens NewsDetailActivity with that item's news id.
 */
package com.fennotec.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.NewsListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.NewsList;
import com.fennotec.template.NewsTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

public class NewsListFragment extends BaseListFragment<NewsList.News> {
	/**
	 * Category values given to the constructor and passed on to NewsListDataSource.
	 */
	public static final int TYPE_ZHICHANG = 1;
	public static final int TYPE_HANGYE = 2;
	private int type;

	public NewsListFragment() {
	}

	/** The type is kept in the arguments, which a recreated fragment gets back. */
	public NewsListFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	protected IDataSource getDataSource() {
		// The type is read back from the arguments because a fragment rebuilt through the
		// no-argument constructor has 0 in its field.
		type = getArguments().getInt("type");
		return new NewsListDataSource(_activity, type);
	}

	@Override
	protected Class getTemplateClass() {
		return NewsTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Bundle bundle = new Bundle();
		// The row id is cast to int and used as the index into resultList to find the tapped
		// item's news id.
		bundle.putString("id",resultList.get((int) id).getNews_id());
		UIHelper.jump(_activity, NewsDetailActivity.class,bundle);

	}
}
