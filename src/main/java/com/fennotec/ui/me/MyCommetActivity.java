/*
 * Builds a two-tab screen for the user's comments. The titles list and the fragments list are
 * matched by index, so an activity tab comes first and a message-wall tab second. Both tabs use
 * MyCommentListFragment with a different type constant. No icon list is given.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennotec.R;
import com.fennotec.base.BaseTabActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.me.fragment.MyCommentListFragment;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class MyCommetActivity extends BaseTabActivity {

	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("我的评论");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected ArrayList<String> getTitles() {
		ArrayList<String> mTitles = new ArrayList<String>();
		mTitles.add("活动评论");
		mTitles.add("留言墙评论");
		return mTitles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Order must match getTitles: index 0 is the activity comments tab, index 1 the
		// message-wall tab.
		fragments.add(new MyCommentListFragment(MyCommentListFragment.TYPE_HUODONG));
		fragments.add(new MyCommentListFragment(MyCommentListFragment.TYPE_SHARE));
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		return null;
	}

}
