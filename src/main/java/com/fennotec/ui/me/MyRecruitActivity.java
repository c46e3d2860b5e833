/*
 * Two-tab screen built by BaseTabActivity from the titles and fragments returned here: published
 * recruit posts and received resumes. onCreate only sets up the top bar.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennotec.R;
import com.fennotec.base.BaseTabActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.me.fragment.MyPublishRecruitListFragment;
import com.fennotec.ui.me.fragment.MyReceivedResumeListFragment;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 我的招聘：发布的招聘、收到的简历两页
 */
public class MyRecruitActivity extends BaseTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("我的招聘").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected ArrayList<String> getTitles() {
		// Title order matches the fragment order in getFragments().
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("发布的招聘");
		titles.add("收到的简历");
		return titles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MyPublishRecruitListFragment());
		fragments.add(new MyReceivedResumeListFragment());
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		// No icon list is supplied for the tabs.
		return null;
	}
}
