/*
 * Shows the ImageBean list from the start bundle in a ViewPager, one picture per page, with the
 * top bar title tracking the page as position/total. The adapter receives the very list object
 * that finish() hands back when isShowCheckbox is set.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fennotec.R;
import com.fennotec.adapter.ImageViewerAdapter;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * Pictures full screen, one a page, from startIndex. With isShowCheckbox each page can be unticked;
 * leaving hands the same list back with the ticks.
 */
public class ImageViewerActivity extends BaseActivity {
	private CTopbarView topbar;
	/**
	 * The same list instance goes to the adapter and, in checkbox mode, back to the caller; its
	 * size is the title's total.
	 */
	private ArrayList<ImageViewerAdapter.ImageBean> imageBeans;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_imageviewer);
		imageBeans = (ArrayList<ImageViewerAdapter.ImageBean>) mBundle.getSerializable("imageBeans");
		topbar = findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		ViewPager pager = findView(R.id.pager);
		pager.setAdapter(new ImageViewerAdapter(this, imageBeans, mBundle.getBoolean("isShowCheckbox")));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// The title for the starting page is set directly below instead of being left to the page
		// listener.
		pager.setCurrentItem(mBundle.getInt("startIndex"));
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Position is zero-based, so with startIndex 2 and 5 pictures the title reads 3/5.
		topbar.setTitle((position + 1) + "/" + imageBeans.size());
	}

	@Override
	public void finish() {
		// A result is set only in checkbox mode, and before super.finish() so it goes out with the
		// closing screen.
		if (mBundle.getBoolean("isShowCheckbox")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("imageBeans", imageBeans);
			setResult(RESULT_OK, bundle);
		}
		super.finish();
	}
}
