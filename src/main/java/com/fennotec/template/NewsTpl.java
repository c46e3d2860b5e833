/*
 * Renders one news item (picture, title, intro and date) from a NewsList.News bean. The picture
 * goes through the image loader, with one fixed drawable shown while loading, for an empty path
 * and on failure.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.NewsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NewsTpl extends BaseTpl<NewsList.News> {
	private ImageView image_iv;
	private TextView title_tv;
	private TextView content_tv;
	private TextView date_tv;

	/**
	 * Built once per row. The same drawable covers loading, empty URI and failure; results are
	 * cached in memory and on disk; EXIF orientation is applied; and RGB_565 uses 2 bytes per
	 * pixel instead of 4 for ARGB_8888.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.temp_image_news)
			.showImageForEmptyUri(R.drawable.temp_image_news)
			.showImageOnFail(R.drawable.temp_image_news)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	private NewsList.News bean;

	public NewsTpl(Context context) {
		super(context);
	}

	public NewsTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		image_iv = (ImageView) findView(R.id.image);
		title_tv = (TextView) findView(R.id.title);
		content_tv = (TextView) findView(R.id.content);
		date_tv = (TextView) findView(R.id.date);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_news;
	}

	@Override
	public void setBean(NewsList.News bean, int position) {
		this.bean = bean;
		// The bean's picture path is appended to a fixed base with no separator added, so a null
		// path would append the text "null".
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"
				+ bean.getNews_pic(), image_iv, options);
		title_tv.setText(bean.getTitle());
		content_tv.setText(bean.getIntro());
		date_tv.setText(bean.getAdd_time());
	}

}
