/*
 * Detail header for the item in a HuoDongDetail.Comment's content. It shows a banner image, title,
 * place, time, counts, notices, contact and comment count. setBean keeps the content, and onClick
 * reads it later to dial the contact or to route the manage button. Signed-out users go to login
 * first. Publishers go to the sign-up list. Others go to the apply screen unless they have already
 * joined or the item has expired. Each screen is started for a result with its own request code:
 * 2000, 1000 or 1001.
 */
package com.fennotec.template;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.model.HuoDongDetail;
import com.fennotec.ui.moment.ApplyHuoDongActivity;
import com.fennotec.ui.moment.MyHuoDongJoinListActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.ScreenUtils;
import com.fennotec.utils.UIHelper;

public class HuoDongDetailTpl extends BaseTpl<HuoDongDetail.Comment> implements View.OnClickListener {
	private ImageView image_iv;
	private ImageView imageMask_iv;
	private TextView title_tv;
	private TextView location_tv;
	private TextView time_tv;
	private TextView people_tv;
	private TextView number_tv;
	private TextView indicator_tv;
	private TextView huodongTime_tv;
	private TextView address_tv;
	private TextView feeNotice_tv;
	private TextView notice_tv;
	private TextView phone_tv;
	private TextView commentCount_tv;
	private View manageArea;
	private Button manage_bt;
	private HuoDongDetail.Content content;

	public HuoDongDetailTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HuoDongDetailTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		image_iv = (ImageView) findView(R.id.image);
		// The image and its mask span the screen width, with a height in the ratio 203:375. A 1080
		// px screen gives 1080*203/375 = 584.64, truncated to 584 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.GetScreenWidthPx(_activity), (int) (ScreenUtils.GetScreenWidthPx(_activity)*203f/375f));
		image_iv.setLayoutParams(params);
		imageMask_iv = (ImageView) findView(R.id.imageMask);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ScreenUtils.GetScreenWidthPx(_activity), (int) (ScreenUtils.GetScreenWidthPx(_activity)*203f/375f));
		imageMask_iv.setLayoutParams(params2);
		title_tv = (TextView) findView(R.id.title);
		location_tv = (TextView) findView(R.id.location);
		time_tv = (TextView) findView(R.id.time);
		people_tv = (TextView) findView(R.id.people);
		number_tv = (TextView) findView(R.id.number);
		indicator_tv = (TextView) findView(R.id.indicator);
		huodongTime_tv = (TextView) findView(R.id.huodongTime);
		address_tv = (TextView) findView(R.id.address);
		notice_tv = (TextView) findView(R.id.notice);
		feeNotice_tv = (TextView) findView(R.id.feeNotice);
		phone_tv = (TextView) findView(R.id.phone);
		phone_tv.setOnClickListener(this);
		commentCount_tv = (TextView) findView(R.id.commentCount);
		manageArea = findView(R.id.manageArea);
		manage_bt = (Button) findView(R.id.manage);
		manage_bt.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_huodong_detail;
	}

	@Override
	public void setBean(HuoDongDetail.Comment bean, int position) {
		content = bean.getContent();
		// The activity_pic name is appended to a fixed file URL, and ac.imageLoader loads the
		// image into the view.
		ac.imageLoader.displayImage("http://203.0.113.51/RecruitApp/file/"+ content.getActivity_pic(), image_iv);
		title_tv.setText(content.getTitle());
		location_tv.setText(content.getLoc());
		address_tv.setText(content.getLoc());
		// getWeek must hold digits. Integer.parseInt throws NumberFormatException on null, empty
		// or non-numeric text, and this would fail the whole bind.
		time_tv.setText(Func.formatWeek(Integer.parseInt(content.getWeek()))+"  "+content.getAdd_time());
		// The pending count is shown with a trailing "+", for example "3+". Whether the badge is
		// visible is decided below.
		number_tv.setText(content.getWait_op_count()+"+");
		people_tv.setText(content.getPass_count()+"个人参加");
		indicator_tv.setText(content.getIntro());
		huodongTime_tv.setText(content.getTime_desc());
		notice_tv.setText(content.getNotice());
		feeNotice_tv.setText(content.getFee_notice());
		phone_tv.setText(content.getContact_name()+" "+content.getContact_phone());

		// Only publishers may see the badge, and only when the pending count is non-empty and not
		// "0". For everyone else the label depends on join_status, and the badge is always hidden.
		if ("1".equals(content.getIs_publisher())) {
			manage_bt.setText("报名管理");
			if (!TextUtils.isEmpty(content.getWait_op_count()) && !"0".equals(content.getWait_op_count())) {
				number_tv.setVisibility(View.VISIBLE);
			} else {
				number_tv.setVisibility(View.GONE);
			}
		} else {
			if ("1".equals(content.getJoin_status())) {
				manage_bt.setText("已报名");
			} else {
				manage_bt.setText("报名参加");
			}
			number_tv.setVisibility(View.GONE);
		}

		// The count is the size of the comments list, and a null list shows "0次".
		if(bean.getContent().getComments()!=null){
			commentCount_tv.setText(bean.getContent().getComments().size()+"次");
		}else{
			commentCount_tv.setText("0次");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone:
				// The contact's phone is dialled, not the label's "name phone" text.
				String callPhone = content.getContact_phone();
				//用intent启动拨打电话
				Uri uri	= Uri.parse("tel:" + callPhone);
				// ACTION_CALL dials right away rather than opening the dialer. It needs the
				// CALL_PHONE permission, or startActivity throws a SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				_activity.startActivity(intent);
				break;
			case R.id.manage:
				// Joining and managing need an account: sign in first, the detail reloads on return.
				if (!ac.isLogin()) {
					UIHelper.jumpForResult(_activity, LoginActivity.class, new Bundle(), 2000);
					// Called right after starting login, so that screen opens with the
					// activity_open animation.
					_activity.overridePendingTransition(R.anim.activity_open, 0);
					break;
				}
				// A publisher opens the sign-up list for this activity id with request code 1000.
				if ("1".equals(content.getIs_publisher())) {
					Bundle bundle = new Bundle();
					bundle.putString("id", content.getActivity_id());
					UIHelper.jumpForResult(_activity, MyHuoDongJoinListActivity.class, bundle, 1000);
				} else {
					// If join_status is "1" the tap does nothing. An expired item shows a toast
					// instead of opening the apply screen with code 1001.
					if (!"1".equals(content.getJoin_status())) {
						if ("1".equals(content.getIs_expired())) {
							UIHelper.t(_activity, "您好，该活动已过期！");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("id", content.getActivity_id());
							UIHelper.jumpForResult(_activity, ApplyHuoDongActivity.class, bundle, 1001);
						}
					}
				}
				break;
		}
	}
}
