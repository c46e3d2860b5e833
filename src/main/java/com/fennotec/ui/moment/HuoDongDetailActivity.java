/*
 * Activity detail screen built on CommentListActivity: HuoDongDetailListDataSource loads rows for
 * the id extra, drawn with the detail, comment and empty-comment templates in that order. The
 * first row carries the activity's content, which the top-bar menu reads for sharing, reporting
 * and, for the publisher, cancelling. A successful cancel is claimed in onApiOK and finishes with
 * the pos extra, while other OK replies fall through to the comment handling.
 */
package com.fennotec.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennotec.R;
import com.fennotec.adapter.datasource.HuoDongDetailListDataSource;
import com.fennotec.component.HuodongShareDialog;
import com.fennotec.model.HuoDongDetail;
import com.fennotec.template.HuoDongCommentEmptyTpl;
import com.fennotec.template.HuoDongDetailTpl;
import com.fennotec.template.HuodongCommentTpl;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.utils.ShareHelper;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * An activity: its details on top, then its comments and the comment box. The top bar's menu shares
 * it, reports it, and lets the publisher cancel it; a cancel hands pos back to the list.
 */
@SuppressWarnings("rawtypes")
public class HuoDongDetailActivity extends CommentListActivity<HuoDongDetail.Comment> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu shows once the details have arrived.
		topbar.setTitle("活动详情").setRightImageButton(R.drawable.icon_topbar_more, this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huodong_detail;
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// Order matches the row types: 0 record, 1 comment, 2 none.
		ArrayList<Class> templates = new ArrayList<Class>();
		templates.add(HuoDongDetailTpl.class);
		templates.add(HuodongCommentTpl.class);
		templates.add(HuoDongCommentEmptyTpl.class);
		return templates;
	}

	@Override
	protected IDataSource<ArrayList<HuoDongDetail.Comment>> getDataSource() {
		return new HuoDongDetailListDataSource(this, mBundle.getString("id"));
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<HuoDongDetail.Comment>> adapter,
			ArrayList<HuoDongDetail.Comment> result) {
		// The menu button shows only once rows exist, so the click handler can read row 0.
		if (!resultList.isEmpty()) {
			topbar.showRight_ib();
		}
	}

	@Override
	protected void sendComment(String content) {
		ac.api.addHuoDongComment(this, mBundle.getString("id"), content);
	}

	@Override
	public void onClick(View v) {
		// Clicks other than the menu go to the base, which handles submit.
		if (v.getId() != R.id.right_ib) {
			super.onClick(v);
			return;
		}
		// Row 0 is the record; its content supplies the share title, intro and url and the
		// publisher flag.
		final HuoDongDetail.Content detail = resultList.get(0).getContent();
		HuodongShareDialog dialog = new HuodongShareDialog(_activity, R.style.bottom_dialog);
		dialog.setListenr(new ShareHelper(_activity) {
			@Override
			protected String[] getShare() {
				return new String[] { detail.getTitle(), detail.getIntro(), detail.getShare_url() };
			}

			@Override
			public void onClickReport() {
				Bundle bundle = new Bundle();
				// ReportActivity passes report_type "3" and this id straight to addReport.
				bundle.putString("report_type", "3");
				bundle.putString("id", mBundle.getString("id"));
				UIHelper.jump(_activity, ReportActivity.class, bundle);
			}

			@Override
			public void onClickHuodongCancel() {
				// This screen is the callback, so the reply comes back through onApiOK with the
				// tag cancelHuoDong.
				ac.api.cancelHuoDong(HuoDongDetailActivity.this, mBundle.getString("id"));
			}
		});
		// The cancel entry stays only when is_publisher is "1"; any other value, null included,
		// hides it.
		if (!"1".equals(detail.getIs_publisher())) {
			dialog.hideHuoDongCancel();
		}
		dialog.show();
	}

	@Override
	protected boolean onApiOK(String tag) {
		// Returning false for other tags lets the base treat the reply as a sent comment.
		if (!"cancelHuoDong".equals(tag)) {
			return false;
		}
		UIHelper.t(_activity, "活动已取消");
		Bundle bundle = new Bundle();
		// Hands back the pos it was opened with, so the caller knows which row was cancelled.
		bundle.putInt("pos", mBundle.getInt("pos"));
		setResult(RESULT_OK, bundle);
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Super runs first so a sign-in result under 2000 is still handled by the base.
		super.onActivityResult(requestCode, resultCode, data);
		// 1000: back from the applicants (counts may have changed); 1001: joined.
		if (requestCode == 1000 || (requestCode == 1001 && resultCode == RESULT_OK)) {
			listViewHelper.refresh();
		}
	}
}
