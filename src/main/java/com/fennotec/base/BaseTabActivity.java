package com.fennotec.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennotec.R;
import com.fennotec.adapter.PagerTabAdapter;
import com.fennotec.component.PagerTabView;
import com.fennotec.component.XViewPager;

import java.util.ArrayList;

/**
 * 标签页页面，布局 c_tab_activity（topbar、tabs、pager）
 */
public abstract class BaseTabActivity extends BaseActivity {
	protected PagerTabView tabs;
	protected XViewPager pager;
	protected ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_tab_activity);
		tabs = findView(R.id.tabs);
		pager = findView(R.id.pager);
		fragments = getFragments();
		PagerTabAdapter adapter = new PagerTabAdapter(fm, getTitles(), fragments);
		BaseTabFragment.bind(tabs, pager, adapter, getIcons());
		// 各页现在就加上，onStart 时建好视图，早于接口的回调；页面布局时再取回同一批
		adapter.startUpdate(pager);
		for (int i = 0; i < fragments.size(); i++)
			adapter.instantiateItem(pager, i);
		adapter.finishUpdate(pager);
	}

	protected abstract ArrayList<String> getTitles();

	protected abstract ArrayList<Fragment> getFragments();

	protected abstract ArrayList<Integer> getIcons();
}
