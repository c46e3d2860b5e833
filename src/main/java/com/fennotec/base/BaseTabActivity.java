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
		BaseTabFragment.bind(tabs, pager, new PagerTabAdapter(fm, getTitles(), fragments), getIcons());
	}

	protected abstract ArrayList<String> getTitles();

	protected abstract ArrayList<Fragment> getFragments();

	protected abstract ArrayList<Integer> getIcons();
}
