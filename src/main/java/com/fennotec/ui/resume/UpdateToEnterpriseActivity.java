/*
 * Collects the details for upgrading an account to an enterprise and sends them in one upload.
 * Each picker's result is stored on a view: the image chooser's file paths go on the two image
 * views, and the size, area and map picks go on the text views. The area and map picks return
 * through onActivityResult under request codes 1000 to 1002, and their value strings are kept as
 * view tags. submit reads those texts and tags back, checks them in order and calls
 * ac.api.upgradeEp. The API callbacks drive the loading dialog and the submit button, and a
 * successful result leads to the tip screen.
 */
package com.fennotec.ui.resume;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.me.UpdateToEnterpriseTipActivity;
import com.fennotec.ui.recruit.SelectLocActivity;
import com.fennotec.utils.ScreenUtils;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class UpdateToEnterpriseActivity extends BaseImageChooseActivity implements
		View.OnClickListener {
	private CTopbarView topbar;
	/**公司图片*/
	private ImageView companyImage_iv;
	/**编辑公司图片*/
	private TextView addCompanyImage_tv;
	/**企业名称*/
	private EditText companyName_et;
	/**法人姓名*/
	private EditText legalPerson_et;
	/**联系电话*/
	private EditText tel_et;
	/**营业执照*/
	private EditText businessLicense_et;
	/**公司规模*/
	private View companySize_ll;
	/**公司规模*/
	private TextView companySize_tv;
	/**主营类型*/
	private EditText productType_et;
	/**公司地址*/
	private View address_ll;
	/**公司地址*/
	private TextView addressArea_tv;
	/**公司地址*/
	private TextView addressDetail_tv;
	/**公司简介*/
	private EditText brief_et;
	
	/**营业执照图片*/
	private ImageView image_iv;
	/**提交*/
	private Button submit_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_to_enterprise);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("升级企业").setLeftImageButton(R.drawable.c_back, this);
		
		companyImage_iv = (ImageView) findView(R.id.companyImage);
		// The company image spans the full screen width at a 360:195 ratio, matching the crop
		// aspect set in onClick; a 1080 px wide screen gives 1080*195/360 = 585 px height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.GetScreenWidthPx(_activity), (int) (ScreenUtils.GetScreenWidthPx(_activity)*195f/360f));
		companyImage_iv.setLayoutParams(params);
		addCompanyImage_tv=(TextView) findView(R.id.addCompanyImage);
		companyName_et=(EditText) findView(R.id.companyName);
		legalPerson_et=(EditText) findView(R.id.legalPerson);
		tel_et=(EditText) findView(R.id.tel);
		businessLicense_et=(EditText) findView(R.id.businessLicense);
		companySize_ll=findView(R.id.companySize_ll);
		companySize_tv=(TextView) findView(R.id.companySize);
		productType_et=(EditText) findView(R.id.productType);
		address_ll=findView(R.id.address_ll);
		addressArea_tv=(TextView) findView(R.id.addressArea);
		addressDetail_tv=(TextView) findView(R.id.addressDetail);
		brief_et=(EditText) findView(R.id.brief);
		image_iv=(ImageView) findView(R.id.image);
		submit_btn=(Button) findView(R.id.submit);
		
		companyImage_iv.setOnClickListener(this);
		addCompanyImage_tv.setOnClickListener(this);
		companySize_ll.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		addressDetail_tv.setOnClickListener(this);
		image_iv.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:// 提交
			submit();
			break;
		
		case R.id.image: // 营业执照图片
			// chooseImageType tells renderThumb which view gets the picked image; this call passes
			// false and sets no aspect or crop size.
			chooseImageType=2;
			imageChoose(false);
			break;
		case R.id.companyImage: // 公司图片
		case R.id.addCompanyImage:
			chooseImageType=1;
			//设置宽高比例
			setImageChooseAspectX(360);
			setImageChooseAspectY(195);
			//设置剪裁输出的宽高
			setImageChooseCropWidth(720);
			setImageChooseCropHeight((int) (720 * 195f/ 360f));
			imageChoose(true);
			break;
		case R.id.address_ll: // 公司地址
		{
			Bundle b= new Bundle();
			// The result under 1001 supplies a "value" that becomes the addressArea tag, which
			// submit splits on "-" into area id and street id.
			b.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_AREA);
			b.putString("title", "请选择企业地址");
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, b, 1001);
		}
			break;
		
		case R.id.companySize_ll: // 公司规模
		{
			Bundle b= new Bundle();
			ChooseCommonActivity.ChooseCommonBean bean= new ChooseCommonActivity.ChooseCommonBean();
			bean.setTitle("选择企业规模");
			ArrayList<ChooseCommonActivity.ItemBean> itemBeans= new ArrayList<ChooseCommonActivity.ItemBean>();
			// Each size string is used as both label and value, and only the "text" extra is read
			// back under code 1000.
			String[] companySizeArr= getResources().getStringArray(R.array.company_size);
			for (int i = 0; i < companySizeArr.length; i++) {
				itemBeans.add(new ChooseCommonActivity.ItemBean(companySizeArr[i], companySizeArr[i]));
			}
			bean.setItemBeans(itemBeans);
			b.putSerializable("bean", bean);
			b.putInt("type", ChooseCommonActivity.TYPE_CHOOSE_COMMON);
			UIHelper.jumpForResult(_activity, ChooseCommonActivity.class, b, 1000);
		}
			break;
		case R.id.addressDetail: // 详细地址：在地图上选，带回地址和“纬度-经度”
		{
			Bundle b= new Bundle();
			b.putString("addressDetail", addressDetail_tv.getText().toString());
			// Passes back the "lat-lng" string from an earlier map pick, or an empty string on the
			// first pick.
			b.putString("latlng", addressDetail_tv.getTag() == null ? "" : addressDetail_tv.getTag().toString());
			UIHelper.jumpForResult(_activity, SelectLocActivity.class, b, 1002);
		}
			break;
		case R.id.left_ib:
			// The back button jumps to MainActivity instead of finishing this screen.
			UIHelper.jump(_activity, MainActivity.class);
			break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// The checks run in form order, and the first one that fails shows a toast and returns
		// without sending anything; the tag is the file path stored by renderThumb.
		if (companyImage_iv.getTag() == null) {
			UIHelper.t(_activity, "请上传企业图片");
			return;
		}
		File logo = new File(companyImage_iv.getTag().toString());
		if (!logo.exists()) {
			UIHelper.t(_activity, "当前选择的企业图片不存在");
			return;
		}
		
		// 企业名称
		String company_name =companyName_et.getText().toString().trim();
		if (TextUtils.isEmpty(company_name)) {
			UIHelper.t(_activity, "请填写企业名称");
			return;
		}
		// 法人姓名
		String corporation =legalPerson_et.getText().toString().trim();
		if (TextUtils.isEmpty(corporation)) {
			UIHelper.t(_activity, "请填写法人名称");
			return;
		}else if (corporation.length()<2 
				|| corporation.length()>4) {
			UIHelper.t(_activity, "法人姓名为2-4个字");
			return;
		}
		// 联系电话
		String tel =tel_et.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			UIHelper.t(_activity, "请填写联系电话");
			return;
		}
		// 营业执照
		String license_sn =businessLicense_et.getText().toString().trim();
		if (TextUtils.isEmpty(license_sn)) {
			UIHelper.t(_activity, "请填写营业执照编号");
			return;
		}
		// 公司规模
		String person_num = companySize_tv.getText().toString().trim();
		if (TextUtils.isEmpty(person_num)) {
			UIHelper.t(_activity, "请选择企业规模");
			return;
		}
		//主营类型
		String scale = productType_et.getText().toString().trim();
		if (TextUtils.isEmpty(scale)) {
			UIHelper.t(_activity, "请填写主营类型");
			return;
		}
		
		// 公司地址
		String province_id = null;
		String province_name =null;
		String city_id = ac.city_id;
		String city_name =ac.city_name;
		
		if (addressArea_tv.getTag() == null) {
			UIHelper.t(_activity, "请选择公司地址");
			return ;
		}
		// The tag and the displayed text must both be "first-second" strings; for example, a tag
		// of "12-345" gives area_id "12" and street_id "345", and the text's two halves give the
		// names.
		String area_id = addressArea_tv.getTag().toString().split("-")[0];
		if (TextUtils.isEmpty(area_id)) {
			UIHelper.t(_activity, "请选择公司地址");
			return ;
		}
		String area_name = addressArea_tv.getText().toString().split("-")[0];
		if (TextUtils.isEmpty(area_name)) {
			UIHelper.t(_activity, "请选择公司地址");
			return ;
		}
		String street_id = addressArea_tv.getTag().toString().split("-")[1];
		if (TextUtils.isEmpty(street_id)) {
			UIHelper.t(_activity, "请选择公司地址");
			return ;
		}
		String street_name = addressArea_tv.getText().toString().split("-")[1];
		if (TextUtils.isEmpty(street_name)) {
			UIHelper.t(_activity, "请选择公司地址");
			return ;
		}
		// Detail address and intro are optional and may be sent empty.
		String loc = addressDetail_tv.getText().toString().trim();
		
		String intro =brief_et.getText().toString().trim();
		
		if (image_iv.getTag() == null) {
			UIHelper.t(_activity, "请上传营业执照图片");
			return;
		}
		File	license_pic = new File(image_iv.getTag().toString());
		if (!license_pic.exists()) {
			UIHelper.t(_activity, "当前选择的营业执照图片不存在");
			return;
		}
		
		//除非请求完成前，Loading界面不会消失，且[提交]按钮不可点击
		String[] latlng = addressDetail_tv.getTag() == null ? new String[2] : addressDetail_tv.getTag().toString().split("-");
		// Completion comes back through onApiStart, then onApiSuccess, onApiFailure or
		// onParseError.
		ac.api.upgradeEp(this, latlng[0], latlng[1], company_name, corporation, tel, license_sn, person_num, scale, 
				province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, 
				loc, intro, license_pic, logo);
		
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		// The button stays disabled from the start of the request until one of the three ending
		// callbacks enables it again.
		showLoadingDlg();
		//避免多次点击
		submit_btn.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		
		hideLoadingDlg();
		//避免多次点击
		submit_btn.setEnabled(true);
		// On an OK result the tip screen opens with type 1 under code 1003; any other result
		// passes its error code to ac.
		if (res.isOK()) {
			Bundle b= new Bundle();
			b.putInt("type", 1);
			UIHelper.jumpForResult(_activity, UpdateToEnterpriseTipActivity.class, b, 1003);
		}else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		hideLoadingDlg();
		//避免多次点击
		submit_btn.setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		hideLoadingDlg();
		//避免多次点击
		submit_btn.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so earlier selections stay as they were.
		if (resultCode ==RESULT_OK) {
			switch (requestCode) {
			case 1000: //公司规模
				companySize_tv.setText(data.getExtras().getString("text"));
				break;
			case 1001: //公司地址
				addressArea_tv.setText(data.getExtras().getString("text"));
				// This tag is the "area-street" id pair that submit splits.
				addressArea_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1002: //详细地址
				addressDetail_tv.setText(data.getExtras().getString("text"));
				// This tag is the "lat-lng" pair that submit splits and that is sent back to the
				// map picker on the next click.
				addressDetail_tv.setTag(data.getExtras().getString("value"));
				break;
			case 1003: //成功提交后返回
				// This screen closes only after the tip screen returns OK.
				finish();
				break;
			}
		}
	}
	
	/**代表如何选择图片，1：公司图片；2：营业执照图片*/
	private int chooseImageType;
	
	@Override
	protected void renderThumb(Bitmap thumnail) {
		// Any value other than 1, including the default 0, routes the image to the license view.
		// The tag path is what submit checks for existence before uploading.
		if (chooseImageType == 1) {
			companyImage_iv.setImageBitmap(thumnail);
			companyImage_iv.setTag(getImageChooseImagePath());
		}else{
			image_iv.setImageBitmap(thumnail);
			image_iv.setTag(getImageChooseImagePath());

		}
	}
}
