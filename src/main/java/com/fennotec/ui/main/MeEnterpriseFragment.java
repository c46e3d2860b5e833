/*
 * Builds the account page for enterprise users. onCreateView inflates the layout, caches its rows
 * and routes each row's tap to onClick. onResume refreshes the avatar, the name and the
 * unread-message dot every time the page comes back into view. When the user is logged out, any
 * tap except settings starts login for result with code 2000. That launch goes through this
 * fragment, so onActivityResult here receives the result and selects a footer tab on the host
 * MainActivity.
 */
package com.fennotec.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseFragment;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.common.SettingActivity;
import com.fennotec.ui.me.EditPersonalProfileActivity;
import com.fennotec.ui.me.EnterpriseProfileActivity;
import com.fennotec.ui.me.EnterpriseVipActivity;
import com.fennotec.ui.me.MyCommetActivity;
import com.fennotec.ui.me.MyHuoDongActivity;
import com.fennotec.ui.me.MyMessageListActivity;
import com.fennotec.ui.me.MyRecruitActivity;
import com.fennotec.ui.me.MyResumeFavorActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.UIHelper;

public class MeEnterpriseFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Clickable rows. onClick dispatches on the view id, so a new row needs its own listener in
	 * onCreateView and a case in the switch.
	 */
	private View brief, favorite_ll, message_ll, myenterprise_ll,
			myrecruit_ll, vip_ll, myhuodong_ll, setting_ll, mycomment_ll;
	private ImageView avatar_iv;
	private TextView name_tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so layout params on its root element are not
		// resolved against the container.
		View root = inflater.inflate(R.layout.frag_me_enterprise, null);

		brief = findView(root, R.id.brief);
		avatar_iv = (ImageView) findView(root, R.id.avatar);
		name_tv = (TextView) findView(root, R.id.name);
		favorite_ll = findView(root, R.id.favorite);
		message_ll = findView(root, R.id.message);

		myhuodong_ll = findView(root, R.id.myhuodong);
		mycomment_ll = findView(root, R.id.mycomment);
		myenterprise_ll = findView(root, R.id.myenterprise);
		myrecruit_ll = findView(root, R.id.myrecruit);
		vip_ll = findView(root, R.id.vip);
		setting_ll = findView(root, R.id.setting);

		// redDot_iv is declared further down but assigned here. onResume and onClick both use it,
		// so they depend on onCreateView having run first.
		redDot_iv = (ImageView) findView(root, R.id.redDot);

		brief.setOnClickListener(this);
		favorite_ll.setOnClickListener(this);
		message_ll.setOnClickListener(this);

		myhuodong_ll.setOnClickListener(this);
		mycomment_ll.setOnClickListener(this);
		myenterprise_ll.setOnClickListener(this);
		myrecruit_ll.setOnClickListener(this);
		vip_ll.setOnClickListener(this);
		setting_ll.setOnClickListener(this);

		return root;
	}

	private ImageView redDot_iv;

	@Override
	public void onResume() {
		super.onResume();

		// The avatar load is skipped when no picture name is stored, which leaves whatever image
		// the layout supplies.
		if (!TextUtils.isEmpty(ac.getProperty("headportrait_pic"))) {
			ac.imageLoader
					.displayImage(
							"http://203.0.113.10/RecruitApp/file/" + ac.getProperty("headportrait_pic"), avatar_iv);
		}

		name_tv.setText(ac.name);

		// This step can only show the dot. The stored flag decides whether it appears on each
		// resume.
		if (ac.getBoolean("show_red")) {
			redDot_iv.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		// Settings stays reachable while logged out. Every other row launches login from the
		// fragment, so code 2000 returns to onActivityResult below.
		if (!ac.isLogin() && v.getId() != R.id.setting) {
			UIHelper.jumpForResult(this, LoginActivity.class, new Bundle(),
					2000);
			_activity.overridePendingTransition(R.anim.activity_open, 0);
		} else {
			switch (v.getId()) {
			case R.id.message:
				// Clearing the stored flag as well as hiding the view keeps the next onResume from
				// showing the dot again.
				ac.setBoolean("show_red", false);
				redDot_iv.setVisibility(View.GONE);

				UIHelper.jump(_activity, MyMessageListActivity.class);
				break;
			case R.id.brief:
				UIHelper.jump(_activity, EditPersonalProfileActivity.class);
				break;
			case R.id.favorite:
				UIHelper.jump(_activity, MyResumeFavorActivity.class);
				break;
			case R.id.myhuodong:
				// This only hides the view; the stored flag is untouched. If the flag is still
				// true, the next onResume shows the dot again.
				redDot_iv.setVisibility(View.INVISIBLE);
				UIHelper.jump(_activity, MyHuoDongActivity.class);
				break;
			case R.id.mycomment:
				UIHelper.jump(_activity, MyCommetActivity.class);
				break;
			case R.id.myenterprise:
				UIHelper.jump(_activity, EnterpriseProfileActivity.class);
				break;
			case R.id.myrecruit:
				UIHelper.jump(_activity, MyRecruitActivity.class);
				break;
			case R.id.vip:
				UIHelper.jump(_activity, EnterpriseVipActivity.class);
				break;
			case R.id.setting:
				// Settings is launched from the host activity with code 3000, which this class
				// does not handle.
				UIHelper.jumpForResult(_activity, SettingActivity.class,
						3000);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCude, int resultCode, Intent data) {
		super.onActivityResult(requestCude, resultCode, data);

		// after login, switch the footer to the tab matching the account type
		if (resultCode == Activity.RESULT_OK
				&& requestCude == 2000) {
			// getActivity() is cast to MainActivity, so this fragment must be hosted there.
			// Company accounts get footer index 4 and all others get index 5.
			if (ac.isCompany()) {
				MainActivity main = (MainActivity) getActivity();
				main.getFooter().setCurIndex(4);
			} else {
				MainActivity main = (MainActivity) getActivity();
				main.getFooter()
						.setCurIndex(5);
			}
		}
	}

}
