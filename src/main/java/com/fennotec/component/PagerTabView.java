/*
 * Horizontal tab strip for an XViewPager. setTitles builds one equal-width tab per title, each
 * with an optional left icon, and tapping a tab moves the pager to that page when paging is
 * enabled. A green indicator bar, one tab wide, sits over a 1 dp grey baseline. The owner slides
 * it sideways by calling setCurrentTab or onPageScrolled from its pager callbacks. The view needs
 * an Activity context, because screen width is read through the activity's window manager, and
 * setViewPager must be called before any tab is tapped.
 */
package com.fennotec.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.utils.Func;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class PagerTabView extends FrameLayout {

	private ArrayList<String> titles;
	private ArrayList<Integer> icons;
	private LinearLayout tabLayout;
	private Activity activity;
	private AppContext ac;
	private ImageView bottomLine_iv;
	private ImageView line_iv;
	private ImageView divider;
	private XViewPager pager;
	private int currentTabIndex;

	public PagerTabView(Context context) {
		super(context);
		init(context);
	}

	public PagerTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The cast requires the context to be an Activity; any other context throws ClassCastException
	 * here.
	 */
	private void init(Context context) {
		this.activity = (Activity) context;
		ac = (AppContext) context.getApplicationContext();
	}

	public void setViewPager(XViewPager pager) {
		this.pager = pager;
	}

	/**
	 * Sizes come from the default display's metrics, not from this view's own bounds, so the tab
	 * maths assumes the strip spans the full screen width.
	 */
	public int getScreenHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public int getScreenWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	/**
	 * titles must be non-empty, and when icons is given it needs at least as many entries as
	 * titles, because icons.get(i) is read for each tab. Each tab is a FrameLayout with zero width
	 * and weight 1, so the row splits evenly, and the text is centred inside it. index is copied
	 * into a final local so each click listener keeps its own tab number.
	 */
	public void setTitles(ArrayList<String> titles, ArrayList<Integer> icons) {
		this.titles = titles;
		this.icons = icons;
		init();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			FrameLayout fl = new FrameLayout(getContext());
			LinearLayout.LayoutParams flparams = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			flparams.weight = 1;
			FrameLayout.LayoutParams tvparams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvparams.gravity = Gravity.CENTER;
			TextView tv = new TextView(getContext());
			tv.setText(titles.get(i));
			tv.setTextColor(Color.parseColor("#666666"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			
			if (icons != null) {
				tv.setCompoundDrawablePadding(Func.Dp2Px(getContext(), 15));
				tv.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(icons.get(i)), null, null, null);
			}
			
			
			fl.addView(tv, tvparams);
			tabLayout.addView(fl, flparams);
			fl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored while the pager has paging disabled. pager is read at tap
					// time, so it must be set by then.
					if (pager.isPagingEnabled()){
						pager.setCurrentItem(index);
					}
				}
			});
		}
	}

	/**
	 * Runs from setTitles after titles is stored, because the indicator width is screen width
	 * divided by titles.size(); an empty list would divide by zero. Children are added as tabs,
	 * grey baseline, green indicator, divider, so later ones draw on top and the indicator covers
	 * the baseline. Example: a 1080 px screen with 3 titles gives a 360 px wide indicator, 3 dp
	 * tall. The centred divider is created invisible.
	 */
	private void init() {
		tabLayout = new LinearLayout(getContext());
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams tabLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(tabLayout, tabLayoutParams);

		bottomLine_iv = new ImageView(getContext());
		ColorDrawable bottomLineBg = new ColorDrawable(Color.parseColor("#e2e2e2"));
		bottomLine_iv.setImageDrawable(bottomLineBg);
		FrameLayout.LayoutParams bottomLineParams = new FrameLayout.LayoutParams(
				getScreenWidth(), Func.Dp2Px(getContext(), 1));
		bottomLineParams.gravity = Gravity.BOTTOM;
		addView(bottomLine_iv, bottomLineParams);

		line_iv = new ImageView(getContext());
		ColorDrawable lineBg = new ColorDrawable(Color.parseColor("#57BA23"));
		line_iv.setImageDrawable(lineBg);
		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
				getScreenWidth() / titles.size(), Func.Dp2Px(getContext(), 3));
		lineParams.gravity = Gravity.BOTTOM;
		lineParams.bottomMargin = Func.Dp2Px(getContext(), 0);
		addView(line_iv, lineParams);

		divider = new ImageView(getContext());
		ColorDrawable dividerBg = new ColorDrawable(Color.parseColor("#979797"));
		divider.setImageDrawable(dividerBg);
		FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
				Func.Dp2Px(getContext(), 1), Func.Dp2Px(getContext(), 22));
		dividerParams.gravity = Gravity.CENTER;
		addView(divider, dividerParams);
		divider.setVisibility(View.INVISIBLE);
	}

	/**
	 * Jumps the indicator to a tab without animation: with 1080 px and 3 titles, index 2 shifts it
	 * by 360 * 2 = 720 px. Before setTitles the index is stored but nothing moves.
	 */
	public void setCurrentTab(int currentTabIndex) {
		this.currentTabIndex = currentTabIndex;
		if (titles != null) {
			ViewHelper.setTranslationX(line_iv, getScreenWidth()
					/ titles.size() * currentTabIndex);
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The offset lets the bar slide smoothly between tabs: position 0 with offset 0.5, on 1080
		// px with 3 tabs, gives 360 * 0.5 = 180 px. The width is divided as integers before the
		// float multiply. Unlike setCurrentTab this does not check titles, so setTitles must run
		// first.
		ViewHelper.setTranslationX(line_iv, getScreenWidth() / titles.size()
				* (position + positionOffset));
	}
}
