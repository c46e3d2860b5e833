/*
 * Loads the signed-in user's company record and shows its logo, name, address, contact, size,
 * product type and intro in one scrolling page. onCreate lays out the views, then loadData asks
 * the API for the company by the stored company id. The result returns through the onApi
 * callbacks, which switch the top-bar progress and the load helper's loading, content and fail
 * states. A successful MyCompany result is kept in detail and drawn by render. The edit button
 * passes detail to the editor, and an OK result from it triggers a fresh fetch.
 */
package com.fennotec.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyCompany;
import com.fennotec.model.Result;
import com.fennotec.utils.ScreenUtils;
import com.fennotec.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 我的企业-企业详情
 *
 */

public class EnterpriseProfileActivity extends BaseActivity implements
		OnClickListener {
	private CTopbarView topbar;
	/**
	 * Last company record received, or null until the first successful load; it is what the edit
	 * screen receives.
	 */
	private MyCompany detail;

	private ImageView companyImage_iv;
	private TextView companyName_tv, address_tv, contact_tv, companySize_tv,
			productType_tv, brief_tv;

	/**
	 * Loading, empty and failed logos all fall back to the same placeholder drawable, and bitmaps
	 * are decoded as RGB_565 with memory and disk caching.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.temp_company_image)
			.showImageForEmptyUri(R.drawable.temp_company_image)
			.showImageOnFail(R.drawable.temp_company_image).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_profile);
		initView();
		loadData();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("我的企业").setLeftImageButton(R.drawable.c_back,
				UIHelper.finish(this)).setRightText("编辑", this);

		companyImage_iv = findView(R.id.companyImage);
		// The banner fills the screen width with a fixed 360:195 aspect; a 1080 px wide screen
		// gives 1080 * 195 / 360 = 585 px height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScreenUtils.GetScreenWidthPx(_activity),
				(int) (ScreenUtils.GetScreenWidthPx(_activity) * 195f / 360f));
		companyImage_iv.setLayoutParams(params);
		companyName_tv = findView(R.id.companyName);
		address_tv = findView(R.id.address);
		contact_tv = findView(R.id.contact);
		companySize_tv = findView(R.id.companySize);
		productType_tv = findView(R.id.productType);
		brief_tv = findView(R.id.brief);

		// The scroll view is handed to the load helper, and its retry click simply repeats
		// loadData.
		loadViewHelper.init(findView(R.id.scrollView), new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});

	}

	private void loadData() {
		ac.api.getMyCompany(this, ac.company_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv:
			Bundle bundle = new Bundle();
			// detail is serialized into the bundle as sent, so the editor starts from the last
			// loaded values.
			bundle.putSerializable("detail", detail);
			// Request code 1000 is matched in onActivityResult to reload after an edit.
			UIHelper.jumpForResult(_activity,
					EditEnterpriseProfileActivity.class, bundle, 1000);
			break;

		default:
			break;
		}
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		loadViewHelper.showLoading();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);

		topbar.hideProgressBar();
		loadViewHelper.restore();
		// The edit text is shown once any response arrives, whether or not the result code is OK.
		topbar.showRight_tv();
		if (res.isOK()) {
			// Only a MyCompany result is rendered; other OK results leave the current page
			// unchanged.
			if (res instanceof MyCompany) {
				detail = (MyCompany) res;
				render(detail);
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		// Network failure and parse error both end in the fail state, whose retry click calls
		// loadData again.
		loadViewHelper.showFail();
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		loadViewHelper.showFail();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit returns without RESULT_OK and causes no refetch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				ac.api.getMyCompany(this, ac.company_id);
				break;
			default:
				break;
			}
		}
	}

	private void render(MyCompany detail) {
		ac.imageLoader.displayImage("http://203.0.113.51/RecruitApp/file/"+detail.getContent()
				.getLogo(), companyImage_iv, options);
		companyName_tv.setText(detail.getContent().getName());
		// The four address parts are joined with no separator.
		address_tv.setText(detail.getContent().getCity_name()
				+ detail.getContent().getArea_name()
				+ detail.getContent().getStreet_name()
				+ detail.getContent().getLoc());
		contact_tv.setText(detail.getContent().getTel());
		companySize_tv.setText(detail.getContent().getPerson_num());
		productType_tv.setText(detail.getContent().getScale());
		brief_tv.setText(detail.getContent().getIntro());
	}

}
