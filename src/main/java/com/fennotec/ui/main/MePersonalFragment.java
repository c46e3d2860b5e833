/*
 * Builds the account page for personal users, in the same shape as the enterprise page. Cached
 * rows feed into onClick, and onResume refreshes the avatar, the name and the unread dot. While
 * the user is logged out, any tap except settings opens login for result with code 5000. That
 * launch goes through the host activity, and this class has no result handler of its own. The
 * resume row picks between a create-resume prompt and the resume detail, depending on whether a
 * resume id is stored.
 */
package com.fennotec.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.base.BaseFragment;
import com.fennotec.ui.common.SettingActivity;
import com.fennotec.ui.me.EditPersonalProfileActivity;
import com.fennotec.ui.me.MyCommetActivity;
import com.fennotec.ui.me.MyFavorListActivity;
import com.fennotec.ui.me.MyHuoDongActivity;
import com.fennotec.ui.me.MyMessageListActivity;
import com.fennotec.ui.me.MySendedRecordListActivity;
import com.fennotec.ui.resume.CreateResumeTipActivity;
import com.fennotec.ui.resume.MyResumeDetailActivity;
import com.fennotec.ui.resume.UpdateToEnterpriseActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.UIHelper;

public class MePersonalFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Each of these rows is wired to onClick, which switches on its view id. A row added here
	 * needs a listener and a matching case.
	 */
	private View brief, favorite_ll, message_ll, myresume_ll, myapply_ll,
			myhuodong_ll, setting_ll, mycomment_ll, toenterprise_ll;
	private ImageView avatar_iv;
	private TextView name_tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.frag_me_personal, null);

		brief = findView(root, R.id.brief);
		avatar_iv = (ImageView) findView(root, R.id.avatar);
		name_tv = (TextView) findView(root, R.id.name);
		favorite_ll = findView(root, R.id.favorite);
		message_ll = findView(root, R.id.message);

		myhuodong_ll = findView(root, R.id.myhuodong);
		mycomment_ll = findView(root, R.id.mycomment);
		myapply_ll = findView(root, R.id.myapply);
		myresume_ll = findView(root, R.id.myresume);
		toenterprise_ll = findView(root, R.id.toenterprise);
		setting_ll = findView(root, R.id.setting);

		redDot_iv = (ImageView) findView(root, R.id.redDot);

		brief.setOnClickListener(this);
		favorite_ll.setOnClickListener(this);
		message_ll.setOnClickListener(this);

		myhuodong_ll.setOnClickListener(this);
		mycomment_ll.setOnClickListener(this);
		myapply_ll.setOnClickListener(this);
		myresume_ll.setOnClickListener(this);
		toenterprise_ll.setOnClickListener(this);
		setting_ll.setOnClickListener(this);

		return root;
	}

	private ImageView redDot_iv;

	@Override
	public void onResume() {
		super.onResume();
		// When no picture name is stored, no image is requested and the layout's default stays.
		if (!TextUtils.isEmpty(ac.getProperty("headportrait_pic"))) {
			ac.imageLoader
					.displayImage(
							"http://203.0.113.10/RecruitApp/file/" + ac.getProperty("headportrait_pic"), avatar_iv);
		}

		name_tv.setText(ac.name);

		// This step only turns the dot on. Tapping the message row hides it and clears the stored
		// flag.
		if (ac.getBoolean("show_red")) {
			redDot_iv.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		if (!ac.isLogin() && v.getId() != R.id.setting) {
			// Unlike the enterprise page, login is started from the host activity, so code 5000 is
			// delivered to that activity's result handler.
			UIHelper.jumpForResult(_activity, LoginActivity.class,
					new Bundle(), 5000);
			_activity.overridePendingTransition(R.anim.activity_open, 0);
		} else {
			switch (v.getId()) {
			case R.id.message:
				// The flag is cleared as well as the view hidden, so onResume will not show the
				// dot again.
				ac.setBoolean("show_red", false);
				redDot_iv.setVisibility(View.GONE);

				UIHelper.jump(_activity, MyMessageListActivity.class);
				break;
			case R.id.brief:
				UIHelper.jump(_activity, EditPersonalProfileActivity.class);
				break;
			case R.id.favorite:
				UIHelper.jump(_activity, MyFavorListActivity.class);
				break;
			case R.id.myhuodong:
				UIHelper.jump(_activity, MyHuoDongActivity.class);
				break;
			case R.id.mycomment:
				UIHelper.jump(_activity, MyCommetActivity.class);
				break;
			case R.id.setting:
				// Settings opens with code 3000 from the host activity, and this class handles no
				// result for it.
				UIHelper.jumpForResult(_activity, SettingActivity.class,
						3000);
				break;
			case R.id.myapply:
				UIHelper.jump(_activity, MySendedRecordListActivity.class);
				break;
			case R.id.myresume:
				// TextUtils.isEmpty treats a null and an empty resume_id alike. Either way the
				// user goes to the creation prompt instead of the detail view.
				if (TextUtils.isEmpty(ac.resume_id)) {
					UIHelper.jump(_activity, CreateResumeTipActivity.class);
				} else {
					UIHelper.jump(_activity, MyResumeDetailActivity.class);
				}
				break;
			case R.id.toenterprise:
				UIHelper.jump(_activity, UpdateToEnterpriseActivity.class);
				break;
			default:
				break;
			}
		}
	}

}
