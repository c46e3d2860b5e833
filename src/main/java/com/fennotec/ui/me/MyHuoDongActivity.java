/*
 * Builds the user's activities screen as two tabs. The first tab lists activities the user joined
 * and the second lists activities the user published. Each tab is its own fragment type, and tab
 * titles and fragments are paired by their index in the two lists. No icon list is supplied.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennotec.R;
import com.fennotec.base.BaseTabActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.me.fragment.MyHuodongListFragment;
import com.fennotec.ui.me.fragment.MyJoinHuodongListFragment;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 我的活动
 */
public class MyHuoDongActivity extends  BaseTabActivity {
	private CTopbarView topbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("我的活动");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected ArrayList<String> getTitles() {
		ArrayList<String> mTitles = new ArrayList<String>();
		mTitles.add("我参与的活动");
		mTitles.add("我发布的活动");
		return mTitles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Fragment order must stay in step with getTitles: the joined list first, the published
		// list second.
		fragments.add(new MyJoinHuodongListFragment());
		fragments.add(new MyHuodongListFragment());
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		return null;
	}

}
