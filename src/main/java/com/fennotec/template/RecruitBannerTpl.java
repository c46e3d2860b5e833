/*
 * Shows the banner pictures at the head of the recruitment list and opens a banner's link in
 * WebViewActivity when tapped. setBean copies the bean's banners into a field, builds one picture
 * URL per banner and configures the BannerView. onClick then indexes that same field by the tapped
 * position, so positions follow the order in which the URLs were built.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.fennotec.R;
import com.fennotec.component.BannerView;
import com.fennotec.model.RecruitList;
import com.fennotec.ui.common.WebViewActivity;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class RecruitBannerTpl extends BaseTpl<RecruitList.Recruit> implements
		BannerView.OnItemClickListener {

	private BannerView bannerView;

	/**
	 * Same list and order as the URLs handed to the view, so a click position indexes it directly.
	 */
	private ArrayList<RecruitList.Banner> banners;

	public RecruitBannerTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecruitBannerTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		bannerView = (BannerView) findView(R.id.banner);
		bannerView.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_main_recruit_banner;
	}

	@Override
	public void setBean(RecruitList.Recruit bean, int position) {
		// With null banners the view, and the banners its clicks read, keep what they were set up
		// with before.
		if (bean.getBanners() != null) {
			banners = bean.getBanners();
			ArrayList<String> picUrls = new ArrayList<String>();
			for (int i = 0; i < banners.size(); i++) {
				picUrls.add("http://203.0.113.10/RecruitApp/file/" + banners.get(i).getPic());
			}
			// Three banners, for example, give three URLs in banner order, passed together with
			// 750 and 400 to config.
			bannerView.config(750, 400, picUrls);
		}
	}

	@Override
	public void onClick(View v, int position) {
		// 跳转热门广告页面
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		// The banner's url field is appended to a fixed base, like the picture paths but without
		// the file segment.
		bundle.putString("url", "http://203.0.113.10/RecruitApp/"
				+ banners.get(position).getUrl());
		UIHelper.jump(_activity, WebViewActivity.class, bundle);
	}

}
