/*
 * Edits the company profile passed in as a MyCompany under "detail", filling the form from it with
 * render. Logo, area/street (request 1001), company size (1000) and map location (1002) are picked
 * on other screens. onActivityResult stores those picks in view text, view tags and the city_id,
 * city_name and latlng fields. The save text in the top bar runs submit, which validates the form
 * and sends one updateCompany call. Because this activity is passed as the callback, the onApi
 * overrides toggle the progress views and the save button, and a successful result closes the
 * screen.
 */
package com.fennotec.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyCompany;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.recruit.SelectLocActivity;
import com.fennotec.utils.ScreenUtils;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class EditEnterpriseProfileActivity extends BaseImageChooseActivity
		implements View.OnClickListener {
	private CTopbarView topbar;
	private ImageView companyImage_iv;
	private EditText companyName_tv;
	private View address_ll;
	private TextView addressArea_tv;
	private TextView addressDetail_tv;
	private TextView contact_tv;
	private View companySize_ll;
	private TextView companySize_tv;
	private TextView productType_tv;
	private TextView brief_tv;
	private MyCompany detail;
	/**
	 * Start from the loaded detail; picking a new area in onActivityResult replaces both with the
	 * app's current city.
	 */
	private String city_id;
	private String city_name;
	/** 地图上选的位置，"lat-lng"，还没有时为 null */
	private String latlng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_enterprise_profile);
		// initView dereferences detail at once, so the launching bundle has to carry a MyCompany
		// under "detail".
		detail = (MyCompany) mBundle.getSerializable("detail");
		initView();
	}

	private void initView() {
		city_id = detail.getContent().getCity_id();
		city_name = detail.getContent().getCity_name();
		// Left null when the loaded lat is empty, so submit then sends null coordinates until a
		// map pick sets them; e.g. lat "31.2" and lng "121.4" give "31.2-121.4".
		if (!TextUtils.isEmpty(detail.getContent().getLat())) {
			latlng = detail.getContent().getLat() + "-" + detail.getContent().getLng();
		}
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("我的企业").setLeftImageButton(R.drawable.c_back,
				UIHelper.finish(this)).setRightText("保存", rightClickListener)
				.showRight_tv();
		companyImage_iv = (ImageView) findView(R.id.companyImage);
		// Full screen width with height scaled by 195/360, the same ratio the logo crop uses; a
		// 1080 px wide screen gives 1080 * 195 / 360 = 585 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScreenUtils.GetScreenWidthPx(_activity),
				(int) (ScreenUtils.GetScreenWidthPx(_activity) * 195f / 360f));
		companyImage_iv.setLayoutParams(params);
		companyName_tv = (EditText) findView(R.id.companyName);
		address_ll = findView(R.id.address_ll);
		addressArea_tv = (TextView) findView(R.id.addressArea);
		addressDetail_tv = (TextView) findView(R.id.addressDetail);
		contact_tv = (TextView) findView(R.id.contact);
		companySize_ll = findView(R.id.companySize_ll);
		companySize_tv = (TextView) findView(R.id.companySize);
		productType_tv = (TextView) findView(R.id.productType);
		brief_tv = (TextView) findView(R.id.brief);
		companyImage_iv.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		addressDetail_tv.setOnClickListener(this);
		companySize_ll.setOnClickListener(this);
		// Pre-fills the stored phone, but render(detail) at the end of this method sets contact_tv
		// again from the detail's tel.
		String phone = ac.getProperty("phone");
		if (!TextUtils.isEmpty(phone)) {
			contact_tv.setText(phone);
		}
		render(detail);
	}

	/**
	 * A field initializer, so it already exists when initView hands it to the top bar.
	 */
	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			submit();
		};
	};

	/**
	 * Checks name, street, phone, size and main type in that order, and the first empty one shows
	 * a toast and returns before any request; address detail, intro and logo are optional.
	 */
	private void submit() {
		String company_id = ac.company_id;
		String company_name = companyName_tv.getText().toString().trim();
		if (TextUtils.isEmpty(company_name)) {
			UIHelper.t(_activity, "请输入公司名称");
			return;
		}
		String province_id = null;
		String province_name = null;
		String area_id = null;
		String area_name = null;
		String street_id = null;
		String street_name = null;
		// No tag means no area was picked on this screen, so the ids and names loaded with the
		// detail are sent unchanged.
		if (addressArea_tv.getTag() == null) {
			area_id = detail.getContent().getArea_id();
			area_name = detail.getContent().getArea_name();
			street_id = detail.getContent().getStreet_id();
			street_name = detail.getContent().getStreet_name();
		} else {
			// The picked value and text each hold two parts joined by a hyphen; a tag of "12-345"
			// gives area_id "12" and street_id "345", and the text is split the same way for the
			// names.
			area_id = addressArea_tv.getTag().toString().split("-")[0];
			area_name = addressArea_tv.getText().toString().split("-")[0];
			street_id = addressArea_tv.getTag().toString().split("-")[1];
			street_name = addressArea_tv.getText().toString().split("-")[1];
		}
		if (TextUtils.isEmpty(street_name)) {
			UIHelper.t(_activity, "请输入地址");
			return;
		}
		String loc = addressDetail_tv.getText().toString().trim();
		String tel = contact_tv.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			UIHelper.t(_activity, "请输入联系电话");
			return;
		}
		String person_num = companySize_tv.getText().toString().trim();
		if (TextUtils.isEmpty(person_num)) {
			UIHelper.t(_activity, "请选择公司规模");
			return;
		}
		String scale = productType_tv.getText().toString().trim();
		if (TextUtils.isEmpty(scale)) {
			UIHelper.t(_activity, "请输入主营类型");
			return;
		}
		String intro = brief_tv.getText().toString().trim();
		File logo = null;
		// renderThumb sets this tag to the chosen image path; without a tag logo stays null.
		if (companyImage_iv.getTag() != null) {
			logo = new File(companyImage_iv.getTag().toString().trim());
		}
		// The province fields are always null, and city comes from the loaded detail unless an
		// address was picked; lat and lng are the place picked on the map.
		String lat = latlng == null ? null : latlng.split("-")[0];
		// With latlng "31.2-121.4", lat is "31.2" and lng is "121.4".
		String lng = latlng == null ? null : latlng.split("-")[1];
		// Passing this activity routes the outcome to onApiStart, onApiSuccess, onApiFailure or
		// onParseError below.
		ac.api.updateCompany(this, lat, lng, company_id, company_name,
				province_id, province_name, city_id, city_name, area_id,
				area_name, street_id, street_name, loc, tel, intro, person_num,
				scale, logo);
	}

	/**
	 * Fills every form field from the detail; called once from initView.
	 */
	public void render(MyCompany detail) {
		ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"
				+ detail.getContent().getLogo(), companyImage_iv);
		companyName_tv.setText(detail.getContent().getName());
		// Puts the cursor after the existing name so typing appends to it.
		companyName_tv.setSelection(companyName_tv.length());
		// Shown as "area-street", the same hyphen form a picked area uses, though submit reads the
		// detail's fields rather than this text when no area was picked.
		addressArea_tv.setText(new StringBuilder().append(
				detail.getContent().getArea_name()).append("-").append(
				detail.getContent().getStreet_name()).toString());
		addressDetail_tv.setText(detail.getContent().getLoc());
		contact_tv.setText(detail.getContent().getTel());
		companySize_tv.setText(detail.getContent().getPerson_num());
		productType_tv.setText(detail.getContent().getScale());
		brief_tv.setText(detail.getContent().getIntro());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.companyImage:
			// The 360:195 aspect matches the on-screen image box, and the crop output is twice
			// that, 720 x 390.
			setImageChooseAspectX(360);
			setImageChooseAspectY(195);
			setImageChooseCropWidth(360 * 2);
			setImageChooseCropHeight(195 * 2);
			imageChoose(true);
			break;
		case R.id.address_ll:
			Bundle addressBundle = new Bundle();
			// The chosen area and street come back in onActivityResult under request 1001.
			addressBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_AREA);
			addressBundle.putString("title", "请选择企业地址");
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					addressBundle, 1001);
			break;
		case R.id.companySize_ll:
			Bundle companySizeBundle = new Bundle();
			ChooseCommonActivity.ChooseCommonBean bean = new ChooseCommonActivity.ChooseCommonBean();
			bean.setTitle("选择企业规模");
			// Each size string is both label and value; onActivityResult reads the label from
			// "text" for request 1000.
			ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
			String[] companySizeArr = getResources().getStringArray(
					R.array.company_size);
			for (int i = 0; i < companySizeArr.length; i++) {
				itemBeans.add(new ChooseCommonActivity.ItemBean(companySizeArr[i], companySizeArr[i]));
			}
			bean.setItemBeans(itemBeans);
			companySizeBundle.putSerializable("bean", bean);
			companySizeBundle.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
					companySizeBundle, 1000);
			break;
		case R.id.addressDetail:
			// 在地图上选位置，带回详细地址和 "lat-lng"
			Bundle locBundle = new Bundle();
			locBundle.putString("addressDetail", addressDetail_tv.getText().toString());
			// May be null when no location exists yet.
			locBundle.putString("latlng", latlng);
			UIHelper.jumpForResult(_activity, SelectLocActivity.class, locBundle, 1002);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:// 选择公司规模
				companySize_tv.setText(data.getExtras().getString("text"));
				break;
			case 1001:// 选择公司地址
				addressArea_tv.setText(data.getExtras().getString("text"));
				addressArea_tv.setTag(data.getExtras().getString("value"));
				// The city comes from the app's current city, not from the picker's result.
				city_id = ac.city_id;
				city_name = ac.city_name;
				break;
			case 1002:// 地图上选的位置
				addressDetail_tv.setText(data.getExtras().getString("text"));
				// Kept as the "lat-lng" string that submit splits on the hyphen.
				latlng = data.getExtras().getString("value");
				break;
			}
		}
	}

	/**
	 * Shows the chosen image and keeps its file path in the tag for submit to upload as the logo.
	 */
	protected void renderThumb(Bitmap thumnail) {
		companyImage_iv.setImageBitmap(thumnail);
		companyImage_iv.setTag(getImageChooseImagePath());
	}

	/**
	 * Disables the save text while the request runs so it cannot be sent twice; each of the three
	 * end callbacks enables it again.
	 */
	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		showLoadingDlg();
		topbar.getRight_tv().setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
		// On success reports RESULT_OK to the caller and closes; otherwise the error code goes to
		// the app's handler and the form stays open for another try.
		if (res.isOK()) {
			UIHelper.t(_activity, "保存成功");
			Bundle bundle = new Bundle();
			setResult(RESULT_OK, bundle);
			finish();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	public void finish() {
		super.finish();
	}

}
