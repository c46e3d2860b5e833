package com.fennotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fennotec.AppContext;
import com.fennotec.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 看大图：每页一张图片；isShowCheckbox 时每页带一个勾选框，勾选状态写回该页的 ImageBean
 */
public class ImageViewerAdapter extends PagerAdapter {

	private Context context;
	private AppContext ac;
	private ArrayList<ImageBean> imageBeans;
	private boolean isShowCheckbox;

	public ImageViewerAdapter(Context context, ArrayList<ImageBean> imageBeans, boolean isShowCheckbox) {
		this.context = context;
		this.ac = (AppContext) context.getApplicationContext();
		this.imageBeans = imageBeans;
		this.isShowCheckbox = isShowCheckbox;
	}

	@Override
	public int getCount() {
		return imageBeans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.item_imageviewer, null);
		ImageView image_iv = (ImageView) view.findViewById(R.id.image);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
		final ImageBean bean = imageBeans.get(position);
		ac.imageLoader.displayImage(bean.url, image_iv);
		if (isShowCheckbox) {
			checkbox.setChecked(bean.isChecked);
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					bean.isChecked = isChecked;
				}
			});
		} else {
			checkbox.setVisibility(View.GONE);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public static class ImageBean implements Serializable {
		public String url;
		public boolean isChecked;

		public ImageBean(String url, boolean isChecked) {
			this.url = url;
			this.isChecked = isChecked;
		}
	}
}
