/*
 * Hosts a two-page tab screen with a topbar add button that opens the editor for the page in view.
 * BaseTabFragment builds the pages from getTitles, getFragments and getIcons, which must list
 * pages in the same order. The click handler, onActivityResult and refresh all reach pages by
 * index 0 and 1 of the fragments list. onActivityResult applies edits returned from other screens
 * to the matching page, and refresh reloads both lists.
 */
package com.fennotec.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennotec.R;
import com.fennotec.base.BaseTabFragment;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.ShareList;
import com.fennotec.ui.moment.AddHuoDongActivity;
import com.fennotec.ui.moment.AddShareActivity1;
import com.fennotec.ui.moment.HuoDongListFragment;
import com.fennotec.ui.moment.ShareListFragment;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class MomentFragment extends BaseTabFragment {
	private CTopbarView topbar;

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		topbar = (CTopbarView) findView(root, R.id.topbar);
		// The title and right button are set in one chain. showRight_ib makes the add button
		// visible.
		topbar.setTitle("工友圈").setRightImageButton(
				R.drawable.icon_topbar_add_moment, rightClickListener)
				.showRight_ib();
	}

	/**
	 * This listener reads pager from BaseTabFragment at tap time, so the tabs must already be
	 * built when the button is pressed.
	 */
	private View.OnClickListener rightClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The add button opens the matching editor for the page currently shown, so it depends
			// on that page order. The host activity gets request 4000 and refreshes this tab.
			if (pager.getCurrentItem() == 0) {
				UIHelper.jumpForResult(_activity, AddHuoDongActivity.class, 4000);
			} else {
				UIHelper.jumpForResult(_activity, AddShareActivity1.class, 4000);
			}
		}
	};

	@Override
	protected ArrayList<String> getTitles() {
		// Titles map to pages by position and must follow the order of getFragments and getIcons.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("活动");
		titles.add("留言墙");
		return titles;
	}

	@Override
	protected ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Index 0 is the activity list and index 1 the share list. onActivityResult and refresh
		// cast by these positions.
		fragments.add(new HuoDongListFragment());
		fragments.add(new ShareListFragment());
		return fragments;
	}

	@Override
	protected ArrayList<Integer> getIcons() {
		ArrayList<Integer> icons = new ArrayList<Integer>();
		icons.add(R.drawable.icon_huodong);
		icons.add(R.drawable.icon_moment);
		return icons;
	}

	@Override
	public void onActivityResult(int requestCude, int resultCode, Intent data) {
		super.onActivityResult(requestCude, resultCode, data);
		// Non-OK results are ignored. OK results must carry extras with pos, plus share for code
		// 1000, because getExtras is dereferenced without a check.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCude) {
			// Code 1000 replaces the entry at pos in the share list with the returned share
			// object.
			case 1000:
				ShareListFragment shareListFragment = (ShareListFragment) fragments
						.get(1);
				int pos = data.getExtras().getInt("pos");
				ShareList.Share share = (ShareList.Share) data.getExtras().getSerializable("share");
				shareListFragment.updateShare(pos, share);
				break;
			// Code 2000 removes the entry at pos from the activity list.
			case 2000:
				HuoDongListFragment huoDongListFragment = (HuoDongListFragment) fragments
						.get(0);
				int pos2 = data.getExtras().getInt("pos");
				huoDongListFragment.removeItem(pos2);
				break;
			}
		}
	}

	public void refresh() {
		HuoDongListFragment huoDongListFragment = (HuoDongListFragment) fragments
				.get(0);
		ShareListFragment shareListFragment = (ShareListFragment) fragments
				.get(1);
		// Each page is reloaded only when its list helper exists. A null helper is skipped instead
		// of failing.
		if (huoDongListFragment.getListViewHelper() != null) {
			huoDongListFragment.getListViewHelper().refresh();
		}
		if (shareListFragment.getListViewHelper() != null) {
			shareListFragment.getListViewHelper().refresh();
		}
	}
}
