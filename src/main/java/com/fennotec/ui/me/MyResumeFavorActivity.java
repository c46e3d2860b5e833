/*
 * Two tabs of favourite resumes, with an edit mode for batch removal. The top bar's right text
 * switches between the edit and done listeners; showEdit puts only the visible page's fragment
 * into editing, while showNormal resets both. Changing page also calls showNormal, so edit mode
 * never stays on a page the user has left. onCreate uses the pager and fragments from
 * BaseTabActivity after super.onCreate.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennotec.R;
import com.fennotec.base.BaseTabActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.ui.me.fragment.MyReceivedResumeFavorListFragment;
import com.fennotec.ui.me.fragment.MyResumeFavorListFragment;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * 收藏的简历：收藏的工人、收藏的投递简历两页；右上角“编辑”让当前页进入批量取消收藏，“完成”退出
 */
public class MyResumeFavorActivity extends BaseTabActivity {

	private CTopbarView topbar;

	private View.OnClickListener editClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showEdit();
		}
	};

	private View.OnClickListener doneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showNormal();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		// 换页时两页都回到普通状态
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showNormal();
			}
		});
		// Starts in normal mode with the edit entry shown.
		showNormal();
	}

	/** 回到普通状态；页面列表为空时各页自己什么也不做 */
	public void showNormal() {
		// The bar is rebuilt from recovery() each time, and edit mode sets no back button, so it
		// is added again here. The casts below rely on getFragments() putting
		// MyResumeFavorListFragment at index 0 and MyReceivedResumeFavorListFragment at index 1.
		topbar.recovery().setTitle("收藏的简历").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setRightText("编辑", editClickListener).showRight_tv();
		((MyResumeFavorListFragment) fragments.get(0)).showNormal();
		((MyReceivedResumeFavorListFragment) fragments.get(1)).showNormal();
	}

	/** 当前页进入编辑；列表为空时那一页会回调 showNormal() */
	private void showEdit() {
		topbar.recovery().setTitle("收藏的简历").setRightText("完成", doneClickListener).showRight_tv();
		// Only the visible page's fragment enters editing; the other page stays as it is.
		Fragment current = fragments.get(pager.getCurrentItem());
		if (current instanceof MyResumeFavorListFragment) {
			((MyResumeFavorListFragment) current).showEdit();
		} else {
			((MyReceivedResumeFavorListFragment) current).showEdit();
		}
	}

	@Override
	protected ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("收藏的工人");
		titles.add("收藏的投递简历");
		return titles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MyResumeFavorListFragment());
		fragments.add(new MyReceivedResumeFavorListFragment());
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		return null;
	}
}
