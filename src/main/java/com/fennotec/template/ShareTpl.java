/*
 * Draws a post and handles its like button, picture taps and share menu. setBean takes the Share
 * either from the bean or from a Comment carrying it, and every handler reads that share field. A
 * like tap records the post in liking and sends add or cancel. The reply updates that same object
 * and refreshes the adapter.
 */
package com.fennotec.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.ImageViewerAdapter;
import com.fennotec.component.ShareDialog;
import com.fennotec.model.Base;
import com.fennotec.model.Result;
import com.fennotec.model.ShareDetail;
import com.fennotec.model.ShareList;
import com.fennotec.ui.common.ImageViewerActivity;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.ShareHelper;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * A post on the message wall: writer, text, pictures, likes, comments and the share menu. It is the
 * wall's row (bean: the Share) and the head of the post's detail (bean: a Comment holding the Share).
 * Likes change the Share in place, so the detail hands the same object back to the wall.
 */
public class ShareTpl extends BaseTpl<Base> implements View.OnClickListener {
	private static final String FILE = "http://203.0.113.10/RecruitApp/file/";
	private ImageView avatar_iv;
	private TextView name_tv;
	private TextView content_tv;
	private GridView gridView;
	private TextView date_tv;
	private ImageView zanIcon_iv;
	private TextView zan_tv;
	private TextView comment_tv;
	/**
	 * The post shown now. It is replaced on every setBean as the row is reused.
	 */
	private ShareList.Share share;
	/** The post a like request was sent for, while it runs. */
	private ShareList.Share liking;

	public ShareTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		avatar_iv = findView(R.id.avatar);
		name_tv = findView(R.id.name);
		content_tv = findView(R.id.content);
		gridView = findView(R.id.gridView);
		date_tv = findView(R.id.date);
		zanIcon_iv = findView(R.id.zanIcon);
		zan_tv = findView(R.id.zan);
		comment_tv = findView(R.id.comment);
		zanIcon_iv.setOnClickListener(this);
		zan_tv.setOnClickListener(this);
		findView(R.id.share).setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pictures full screen, from the one tapped; nothing to pick here.
				ArrayList<ImageViewerAdapter.ImageBean> imageBeans = new ArrayList<ImageViewerAdapter.ImageBean>();
				// Reads share at tap time, so the viewer gets the pictures of the post shown now.
				// The grid is hidden when there are no pictures, so a tap never sees an empty
				// list.
				for (ShareDetail.Pic pic : share.getPics()) {
					imageBeans.add(new ImageViewerAdapter.ImageBean(FILE + pic.getPic(), true));
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("imageBeans", imageBeans);
				bundle.putInt("startIndex", position);
				bundle.putBoolean("isShowCheckbox", false);
				UIHelper.jump(_activity, ImageViewerActivity.class, bundle);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_share;
	}

	@Override
	public void setBean(Base bean, int position) {
		// A Comment bean means the head of the detail page. Any other bean is cast to
		// ShareList.Share, so a Base of another type throws ClassCastException.
		share = bean instanceof ShareDetail.Comment ? ((ShareDetail.Comment) bean).getShare() : (ShareList.Share) bean;
		ac.imageLoader.displayImage(FILE + share.getWorker_head_pic(), avatar_iv);
		name_tv.setText(share.getWorker_name());
		content_tv.setText(share.getContent());
		date_tv.setText(share.getShare_time());
		zan_tv.setText(share.getLike_count());
		// is_user_like "1" shows the filled icon; anything else, null included, shows the outline
		// icon.
		zanIcon_iv.setImageResource("1".equals(share.getIs_user_like()) ? R.drawable.icon_moment_zan_fill
				: R.drawable.icon_moment_zan);
		comment_tv.setText(share.getComment_count());
		renderPics();
	}

	private void renderPics() {
		final ArrayList<ShareDetail.Pic> pics = share.getPics() == null ? new ArrayList<ShareDetail.Pic>() : share.getPics();
		gridView.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
		// A grid inside a list row measures one line only, so it gets the height of all its lines of three.
		final int size = Func.Dp2Px(getContext(), 80);
		// Rounds up to whole rows of three: 1 to 3 pictures give 1 row, 4 give 2, and 7 give 3.
		int rows = (pics.size() + 2) / 3;
		// Rows of 80dp with 5dp between them, converted to pixels: two rows give 165dp, and no
		// pictures give 0.
		gridView.getLayoutParams().height = rows * size + Math.max(rows - 1, 0) * Func.Dp2Px(getContext(), 5);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public Object getItem(int position) {
				return pics.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused as it is. A new cell is inflated without a parent,
				// which drops the layout's own size, so it is given the 80dp height the grid
				// height assumes.
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = (ImageView) View.inflate(getContext(), R.layout.nine_image_item, null);
					iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
				}
				ac.imageLoader.displayImage(FILE + pics.get(position).getPic(), iv);
				return iv;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zan:
		case R.id.zanIcon:
			if (!ac.isLogin()) {
				UIHelper.jump(_activity, LoginActivity.class);
				_activity.overridePendingTransition(R.anim.activity_open, 0);
				break;
			}
			// While a like request is running, further taps are ignored, so a quick double tap
			// can't send two requests or change the count twice.
			if (liking == null) {
				liking = share;
				if ("1".equals(share.getIs_user_like())) {
					ac.api.cancelShareLike(this, share.getShare_id());
				} else {
					ac.api.addShareLike(this, share.getShare_id());
				}
			}
			break;
		case R.id.share:
			// Captured now, so the share menu acts on the post shown when it opened even if the
			// row is rebound meanwhile.
			final ShareList.Share shown = share;
			ShareDialog dialog = new ShareDialog(_activity, R.style.bottom_dialog);
			dialog.setListenr(new ShareHelper(_activity) {
				@Override
				protected String[] getShare() {
					return new String[] { shown.getWorker_name() + "的留言", shown.getContent(), shown.getShare_url() };
				}

				@Override
				public void onClickReport() {
					Bundle bundle = new Bundle();
					bundle.putString("report_type", "2");
					bundle.putString("id", shown.getShare_id());
					UIHelper.jump(_activity, ReportActivity.class, bundle);
				}
			});
			dialog.show();
			break;
		}
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		// Clears liking before anything else, so the next tap works whatever the reply. target is
		// updated rather than share, because the row may already show another post.
		ShareList.Share target = liking;
		liking = null;
		if (res == null) {
			return;
		}
		if (res.isOK()) {
			// The tag names the request that ran: addShareLike means a like was added, and any
			// other tag counts as a cancel.
			boolean like = "addShareLike".equals(tag);
			target.setIs_user_like(like ? "1" : "0");
			// The count is parsed from its string, so "4" becomes "5" after a like and "3" after a
			// cancel. A non-numeric count throws NumberFormatException.
			target.setLike_count(String.valueOf(Integer.parseInt(target.getLike_count()) + (like ? 1 : -1)));
			adapter.notifyDataSetChanged();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		// Clears liking so a failed request doesn't block later taps, then reports the failure
		// through the activity.
		liking = null;
		super.onApiFailure(t, errorNo, strMsg, tag);
	}
}
