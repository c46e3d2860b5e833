/*
 * Shows a two-page news screen under a titled topbar, with one NewsListFragment per news type.
 * BaseTabFragment pairs each title with the page at the same position.
 */
package com.fennotec.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennotec.R;
import com.fennotec.base.BaseTabFragment;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.news.NewsListFragment;

import java.util.ArrayList;

public class NewsFragment extends BaseTabFragment {
	private CTopbarView topbar;

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		topbar = (CTopbarView) findView(root, R.id.topbar);
		topbar.setTitle("资讯");
	}

	@Override
	protected ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("职场资讯");
		titles.add("行业资讯");
		return titles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Each page receives its news type through the constructor. Index 0 pairs with the first
		// title and index 1 with the second.
		fragments.add(new NewsListFragment(NewsListFragment.TYPE_ZHICHANG));
		fragments.add(new NewsListFragment(NewsListFragment.TYPE_HANGYE));
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		// Returns null, so the tabs are built without an icon list.
		return null;
	}

}
