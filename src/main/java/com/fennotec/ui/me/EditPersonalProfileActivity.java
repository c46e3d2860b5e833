/*
 * Loads the current user's profile with getMyDetail on create and shows it via render; taps do
 * nothing until that load has set detail. Each row opens a chooser or input screen, and
 * onActivityResult shows the returned value at once and sends it as a one-field updateInfo call.
 * The avatar is picked through the image chooser and uploaded in renderThumb with its own
 * callback, which stores the returned picture properties. loadViewHelper covers the scroll view
 * with loading or failure states for the "getMyDetail" request only, and a tap on the failure view
 * calls loadData again.
 */
package com.fennotec.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.api.BaseApiCallback;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyDetail;
import com.fennotec.model.Result;
import com.fennotec.model.UpdateInfo;
import com.fennotec.ui.common.ChooseAgeActivity;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.common.InputCommonActivity;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class EditPersonalProfileActivity extends BaseImageChooseActivity
		implements View.OnClickListener {
	private CTopbarView topbar;
	private ImageView avatar_iv;
	private View name_ll;
	private TextView name_tv;
	private View sex_ll;
	private TextView sex_tv;
	private View age_ll;
	private TextView age_tv;
	private View contact_ll;
	private TextView contact_tv;
	private View address_ll;
	private TextView address_tv;
	private ImageView requestLoc;
	/**
	 * Set only by render after a successful load; onClick ignores every tap while it is null.
	 */
	private MyDetail detail;
	private View signature_ll;
	private TextView signature_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_profile);
		initView();
		loadData();
	}

	private void loadData() {
		ac.api.getMyDetail(this, ac.user_id);
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("个人信息").setLeftImageButton(R.drawable.c_back,
				UIHelper.finish(this));
		avatar_iv = (ImageView) findView(R.id.avatar);
		name_ll = findView(R.id.name_ll);
		name_tv = (TextView) findView(R.id.name);
		sex_ll = findView(R.id.sex_ll);
		sex_tv = (TextView) findView(R.id.sex);
		age_ll = findView(R.id.age_ll);
		age_tv = (TextView) findView(R.id.age);
		contact_ll = findView(R.id.contact_ll);
		contact_tv = (TextView) findView(R.id.contact);
		address_ll = findView(R.id.address_ll);
		address_tv = (TextView) findView(R.id.address);
		signature_ll = findView(R.id.signature_ll);
		signature_tv = (TextView) findView(R.id.signature);
		requestLoc = (ImageView) findView(R.id.requestLoc);
		requestLoc.setOnClickListener(this);
		avatar_iv.setOnClickListener(this);
		name_ll.setOnClickListener(this);
		sex_ll.setOnClickListener(this);
		age_ll.setOnClickListener(this);
		contact_ll.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		signature_ll.setOnClickListener(this);

		// Tapping the failure view reloads the profile through loadData.
		loadViewHelper.init(findView(R.id.scrollView), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		// The stored phone is shown until render replaces it with the loaded contact phone.
		String phone = ac.getProperty("phone");
		if (!TextUtils.isEmpty(phone)) {
			contact_tv.setText(phone);
		}
	}

	public void onClick(View v) {
		// Blocks editing before the profile has loaded, so no update is sent for a blank form.
		if (detail != null) {
			switch (v.getId()) {
				case R.id.avatar:
					imageChoose(true);
					break;
				case R.id.sex_ll:
					Bundle sexBundle = new Bundle();
					ChooseCommonActivity.ChooseCommonBean bean = new ChooseCommonActivity.ChooseCommonBean();
					bean.setTitle("选择账号类型");
					ArrayList<ChooseCommonActivity.ItemBean> itemBeans = new ArrayList<ChooseCommonActivity.ItemBean>();
					// Values "1" and "0" are the codes render maps back to the two labels.
					itemBeans.add(new ChooseCommonActivity.ItemBean("男", "1"));
					itemBeans.add(new ChooseCommonActivity.ItemBean("女", "0"));
					bean.setItemBeans(itemBeans);
					sexBundle.putSerializable("bean", bean);
					UIHelper.jumpForResult(_activity, ChooseCommonActivity.class,
							sexBundle, 1001);
					break;
				case R.id.address_ll:
					Bundle addressBundle = new Bundle();
					addressBundle.putString("title", "居住地址");
					addressBundle.putString("content", address_tv.getText()
							.toString().trim());
					// Max lengths passed to the input screen: 30 for address, 10 for nickname, 11
					// for phone, 50 for signature.
					addressBundle.putInt("maxLength", 30);
					UIHelper.jumpForResult(_activity,
							InputCommonActivity.class, addressBundle, 1004);
					break;
				case R.id.name_ll:
					Bundle nameBundle = new Bundle();
					nameBundle.putString("title", "昵称");
					nameBundle
							.putString("content", name_tv.getText().toString().trim());
					nameBundle.putInt("maxLength", 10);
					UIHelper.jumpForResult(_activity,
							InputCommonActivity.class, nameBundle, 1000);
					break;
				case R.id.age_ll:
					Bundle ageBundle = new Bundle();
					UIHelper.jumpForResult(_activity, ChooseAgeActivity.class,
							ageBundle, 1002);
					break;
				case R.id.contact_ll:
					Bundle contactBundle = new Bundle();
					contactBundle.putString("title", "联系方式");
					contactBundle.putString("content", contact_tv.getText()
							.toString().trim());
					contactBundle.putInt("maxLength", 11);
					contactBundle.putBoolean("isPhone", true);
					UIHelper.jumpForResult(_activity,
							InputCommonActivity.class, contactBundle, 1003);
					break;
				case R.id.requestLoc:
					// Uses the app's last known location text; when it is empty a toast appears
					// and nothing is sent.
					if (TextUtils.isEmpty(ac.loc)) {
						UIHelper.t(_activity, "定位失败,请重试");
						return;
					}
					address_tv.setText(ac.loc);
					// The address is the second positional field of updateInfo, and the other
					// fields are null, so only the address changes.
					ac.api.updateInfo(this, null, address_tv.getText().toString()
							.trim(), null, null, null, null, null);
					break;
				case R.id.signature_ll:
					Bundle signatureBundle = new Bundle();
					signatureBundle.putString("title", "个性签名");
					signatureBundle.putString("content", signature_tv.getText().toString().trim());
					signatureBundle.putInt("maxLength", 50);
					UIHelper.jumpForResult(_activity, InputCommonActivity.class, signatureBundle, 1005);
				default:
					break;
			}
		}
	}

	/**
	 * A null result is ignored; otherwise it is cast to MyDetail and kept as detail, which enables
	 * onClick.
	 */
	public void render(Result resultModel) {
		if (resultModel != null) {
			detail = (MyDetail) resultModel;
			if (!TextUtils.isEmpty(detail.getContent().getHead_pic())) {
				ac.imageLoader.displayImage("http://203.0.113.10/RecruitApp/file/"
						+ detail.getContent().getHead_pic(), avatar_iv);
			}
			name_tv.setText(detail.getContent().getUser_name());
			// Only codes "1" and "0" set a label; any other value leaves the sex text unchanged,
			// while the tag keeps the raw code.
			if ("1".equals(detail.getContent().getSex())) {
				sex_tv.setText("男");
			} else if ("0".equals(detail.getContent().getSex())) {
				sex_tv.setText("女");
			}
			sex_tv.setTag(detail.getContent().getSex());
			String age = detail.getContent().getAge();
			if (!TextUtils.isEmpty(age)) {
				// The age is shown with a suffix appended, so "25" becomes "25" plus the suffix;
				// an empty age leaves the row unchanged.
				age_tv.setText(new StringBuilder().append(age).append("岁")
						.toString());
			}
			contact_tv.setText(detail.getContent().getContact_phone());
			address_tv.setText(detail.getContent().getAddress());
			signature_tv.setText(detail.getContent().getSign());

		}
	}

	/**
	 * After the callback, updateInfo takes name, address, contact phone, sex, age, signature and
	 * avatar file in that order, and each case fills exactly one of them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:// 更改昵称
					name_tv.setText(data.getExtras().getString("text"));
					ac.api.updateInfo(this, data.getExtras().getString("text"),
							null, null, null, null, null, null);
					break;
				case 1001:// 选择性别
					sex_tv.setText(data.getExtras().getString("text"));
					ac.api.updateInfo(this, null, null, null, data.getExtras()
							.getString("value"), null, null, null);
					break;
				case 1002:// 选择年龄
					age_tv.setText(data.getExtras().getString("text"));
					// The tag keeps the raw age value sent to the server, while the text holds the
					// label the chooser returned.
					age_tv.setTag(data.getExtras().getString("value"));
					ac.api.updateInfo(this, null, null, null, null, data
							.getExtras().getString("value"), null, null);
					break;
				case 1003:// 联系电话
					contact_tv.setText(data.getExtras().getString("text"));
					ac.api.updateInfo(this, null, null, data.getExtras()
							.getString("text"), null, null, null, null);
					break;
				case 1004:// 居住地址
					address_tv.setText(data.getExtras().getString("text"));
					ac.api.updateInfo(this, null, data.getExtras()
							.getString("text"), null, null, null, null, null);
					break;
				case 1005:// 个性签名
					signature_tv.setText(data.getExtras().getString("text"));
					ac.api.updateInfo(this, null, null, null, null, null,
							data.getExtras().getString("text"), null);
					break;
			}
		}
	}

	/**
	 * Shows the chosen bitmap right away, then uploads the file as the last updateInfo argument.
	 */
	protected void renderThumb(Bitmap thumnail) {
		avatar_iv.setImageBitmap(thumnail);

		// The upload reports to its own callback object rather than to this activity, so the onApi
		// overrides below do not handle it.
		ac.api.updateInfo(new BaseApiCallback() {
			public void onApiSuccess(Result res, String tag) {
				// 上传头像成功
				if (res.isOK()) {
					UpdateInfo updateInfo = (UpdateInfo) res;
					String headportrait_pic = updateInfo.getContent()
							.getHeadportrait_pic();
					// The stored picture name and suffix are replaced only when the response
					// carries a non-empty picture.
					if (!TextUtils.isEmpty(headportrait_pic)) {
						ac.setProperty("headportrait_pic", updateInfo
								.getContent().getHeadportrait_pic());
						ac.setProperty("headportrait_suffix", updateInfo
								.getContent().getHeadportrait_pic_suffix());
					}
				} else {
					ac.handleErrorCode(_activity, res.error_code);
				}
			}

			public void onError(String tag) {
				UIHelper.t(_activity, "头像上传失败");
			}
		}, null, null, null, null, null, null, new File(
				getImageChooseImagePath()));
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		// The progress bar shows for every request, but the full loading view only for the initial
		// profile load.
		if (tag.equals("getMyDetail")) {
			loadViewHelper.showLoading();
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		if (tag.equals("getMyDetail")) {
			loadViewHelper.restore();
		}
		// A MyDetail result is the profile load and is rendered; any other result answers one of
		// the updateInfo calls.
		if (res instanceof MyDetail) {
			if (res.isOK()) {
				render(res);
			} else {
				ac.handleErrorCode(_activity, res.error_code);
			}
		} else if (res instanceof Result) {
			if (res.isOK()) {
				// After any successful update, the app-wide name is synced to the nickname on
				// screen.
				if (!ac.name.equals(name_tv.getText().toString().trim())) {
					ac.name = name_tv.getText().toString().trim();
				}
			} else {
				ac.handleErrorCode(_activity, res.error_code);
			}
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		// Only the profile load switches to the failure view; a failed update leaves the new value
		// on screen as onActivityResult set it.
		if (tag.equals("getMyDetail")) {
			loadViewHelper.showFail();
		}
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		// Parse errors are handled like failures: the progress bar hides, and only the profile
		// load shows the retry view.
		if (tag.equals("getMyDetail")) {
			loadViewHelper.showFail();
		}
	}
}
