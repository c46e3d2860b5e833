/*
 * Binds one activity entry from HuoDongList to a list row. initView looks up the image and four
 * text views in the item_main_huodong layout, and setBean fills them from the bean each time the
 * row is shown. The bean's thumbnail path is appended to a fixed server file prefix and loaded
 * with the options below.
 */
package com.fennotec.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.HuoDongList;
import com.fennotec.utils.Func;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HuoDongTpl extends BaseTpl<HuoDongList.HuoDong> {

    private ImageView image_iv;
    private TextView  huodongName_tv;
    private TextView  address_tv;
    private TextView  date_tv;
    private TextView  people_tv;
    /**
     * One placeholder drawable covers loading, an empty path and a failed load, so a reused row
     * shows the placeholder rather than its previous picture while loading. Images are cached in
     * memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.temp_image_huodong)
    .showImageForEmptyUri(R.drawable.temp_image_huodong)
    .showImageOnFail(R.drawable.temp_image_huodong)
    .cacheInMemory(true).cacheOnDisk(true)
    .considerExifParams(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
    
    public HuoDongTpl(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HuoDongTpl(Context context) {
	super(context);
    }

    @Override
    protected void initView() {
	image_iv = (ImageView) findView(R.id.image);
	huodongName_tv = (TextView) findView(R.id.huodongName);
	address_tv = (TextView) findView(R.id.address);
	date_tv = (TextView) findView(R.id.date);
	people_tv = (TextView) findView(R.id.people);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.item_main_huodong;
    }

    @Override
    public void setBean(HuoDongList.HuoDong bean, int position) {
	 ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/" + bean.getActivity_thumb_pic(), image_iv,options);
	 huodongName_tv.setText(bean.getTitle());
	 address_tv.setText(bean.getLoc());
	 // The week field is a numeric string parsed to an int for Func.formatWeek, so a non-numeric
	 // or null value makes parseInt throw and the bind fails. The weekday text and the add time
	 // are separated by two spaces.
	 date_tv.setText(Func.formatWeek(Integer.parseInt(bean.getWeek())) + "  " + bean.getAdd_time());
	 people_tv.setText(bean.getJoin_count());
    }

}
