package com.fennotec.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotec.R;
import com.fennotec.adapter.PagerTabAdapter;
import com.fennotec.component.PagerTabView;
import com.fennotec.component.XViewPager;

import java.util.ArrayList;

/**
 * 标签页 Fragment，子页面由 getChildFragmentManager 管理；fragments 在视图建立前就有
 */
public abstract class BaseTabFragment extends BaseFragment {
	protected PagerTabView tabs;
	protected XViewPager pager;
	protected ArrayList<Fragment> fragments = getFragments();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.c_tab_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabs = findView(view, R.id.tabs);
		pager = findView(view, R.id.pager);
		bind(tabs, pager, new PagerTabAdapter(getChildFragmentManager(), getTitles(), fragments), getIcons());
	}

	/** 页面与标签条互相跟随 */
	static void bind(final PagerTabView tabs, XViewPager pager, PagerTabAdapter adapter, ArrayList<Integer> icons) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(adapter.getPageTitle(i).toString());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		tabs.setTitles(titles, icons);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				tabs.setCurrentTab(position);
			}
		});
	}

	protected abstract ArrayList<String> getTitles();

	protected abstract ArrayList<Fragment> getFragments();

	protected abstract ArrayList<Integer> getIcons();
}
