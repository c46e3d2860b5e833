/*
 * Image carousel built on a ViewPager plus a row of dot indicators. config sizes the pager from
 * the design aspect ratio. When the URL list differs from the stored copy, it rebuilds the dots
 * and installs a fresh adapter; the page-change listener added in init then keeps the dot under
 * the current page highlighted. Clicks on a page report that page's index in the URL list.
 */
package com.fennotec.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennotec.AppContext;
import com.fennotec.R;

import java.util.ArrayList;

/**
 * 轮播图：一页一张图，底部圆点指示当前页。高度按设计稿的宽高比随宽度计算。
 */
public class BannerView extends FrameLayout {

	private ViewPager pager;
	private LinearLayout indicator_ll;
	/**
	 * Starts empty, so a first config with an empty list returns before any adapter is set.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private OnItemClickListener onItemClickListener;

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.view_banner, this);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator_ll = (LinearLayout) findViewById(R.id.indicator);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
		});
	}

	/**
	 * @param designW 设计稿宽度
	 * @param designH 设计稿高度
	 * @param urls    图片地址，点击回调的 position 就是它的下标
	 */
	public void config(int designW, int designH, ArrayList<String> urls) {
		// Before the first layout getWidth() is 0, so the screen width is used. Example: designW
		// 750, designH 300 and width 1080 give 1080 * 300 / 750 = 432 px; multiplying first keeps
		// integer division from losing precision.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams lp = pager.getLayoutParams();
		lp.height = width * designH / designW;
		pager.setLayoutParams(lp);
		// The height is applied before this check, so calling again with the same list only
		// resizes and keeps the current page.
		if (this.urls.equals(urls)) {
			return;
		}
		this.urls = new ArrayList<String>(urls);
		indicator_ll.removeAllViews();
		// Because of the size test, a single image gets no dots at all.
		for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dotParams.setMargins(6, 0, 6, 0);
			indicator_ll.addView(dot, dotParams);
		}
		pager.setAdapter(new BannerAdapter());
		// Highlights the first dot directly, since only later page changes reach the listener.
		updateIndicator(0);
	}

	private void updateIndicator(int position) {
		for (int i = 0; i < indicator_ll.getChildCount(); i++) {
			((ImageView) indicator_ll.getChildAt(i)).setImageResource(
					i == position ? R.drawable.c_dot_green : R.drawable.c_dot_white);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated with attachToRoot false and added by hand below, so the returned object is
			// the view itself, which isViewFromObject compares by identity.
			ImageView image_iv = (ImageView) LayoutInflater.from(getContext()).inflate(
					R.layout.view_banner_item, container, false);
			AppContext ac = (AppContext) getContext().getApplicationContext();
			ac.imageLoader.displayImage(urls.get(position), image_iv);
			image_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onClick(v, position);
					}
				}
			});
			container.addView(image_iv);
			return image_iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface OnItemClickListener {
		void onClick(View v, int position);
	}
}
