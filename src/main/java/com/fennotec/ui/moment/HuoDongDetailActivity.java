package com.fennotec.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.adapter.datasource.HuoDongDetailListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.HuodongShareDialog;
import com.fennotec.model.HuoDongDetail;
import com.fennotec.model.Result;
import com.fennotec.template.HuoDongCommentEmptyTpl;
import com.fennotec.template.HuoDongDetailTpl;
import com.fennotec.template.HuodongCommentTpl;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.ShareHelper;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * An activity: its details on top, then its comments, with a comment box below. The top bar's menu
 * shares it, reports it, and lets the publisher cancel it; a cancel hands pos back to the list.
 */
public class HuoDongDetailActivity extends BaseListActivity<HuoDongDetail.Comment> implements
		View.OnClickListener, HuodongShareDialog.HuodongShareDialogActionListenr {
	private CTopbarView topbar;
	private EditText input_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		// The menu shows once the details have arrived.
		topbar.setTitle("活动详情").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
				.setRightImageButton(R.drawable.icon_topbar_more, this);
		input_et = findView(R.id.input);
		findView(R.id.comment).setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huodong_detail;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected BaseListAdapter<HuoDongDetail.Comment> createAdapter() {
		ArrayList<Class> templates = new ArrayList<Class>();
		templates.add(HuoDongDetailTpl.class);
		templates.add(HuodongCommentTpl.class);
		templates.add(HuoDongCommentEmptyTpl.class);
		return new BaseListAdapter<HuoDongDetail.Comment>(listView, this, resultList, templates, listViewHelper);
	}

	@Override
	protected IDataSource<ArrayList<HuoDongDetail.Comment>> getDataSource() {
		return new HuoDongDetailListDataSource(this, mBundle.getString("id"));
	}

	@Override
	protected Class getTemplateClass() {
		return null;
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<HuoDongDetail.Comment>> adapter,
			ArrayList<HuoDongDetail.Comment> result) {
		if (!resultList.isEmpty()) {
			topbar.showRight_ib();
		}
	}

	private HuoDongDetail.Content detail() {
		return resultList.get(0).getContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_ib:
			HuodongShareDialog dialog = new HuodongShareDialog(_activity, R.style.bottom_dialog);
			dialog.setListenr(this);
			if (!"1".equals(detail().getIs_publisher())) {
				dialog.hideHuoDongCancel();
			}
			dialog.show();
			break;
		case R.id.comment:
			if (!ac.isLogin()) {
				UIHelper.jumpForResult(_activity, LoginActivity.class, new Bundle(), 2000);
				overridePendingTransition(R.anim.activity_open, 0);
				break;
			}
			String content = input_et.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				UIHelper.t(_activity, "请输入评论内容");
			} else {
				ac.api.addHuoDongComment(this, mBundle.getString("id"), content);
			}
			break;
		}
	}

	private void share() {
		ShareHelper.share(_activity, detail().getTitle(), detail().getIntro(), detail().getShare_url());
	}

	@Override
	public void onClickWechatMoment() {
		share();
	}

	@Override
	public void onClickQzone() {
		share();
	}

	@Override
	public void onClickWechat() {
		share();
	}

	@Override
	public void onClickQQ() {
		share();
	}

	@Override
	public void onClickReport() {
		Bundle bundle = new Bundle();
		bundle.putString("report_type", "3");
		bundle.putString("id", mBundle.getString("id"));
		UIHelper.jump(_activity, ReportActivity.class, bundle);
	}

	@Override
	public void onClickHuodongCancel() {
		ac.api.cancelHuoDong(this, mBundle.getString("id"));
	}

	@Override
	public void onApiStart(String tag) {
		showLoadingDlg();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		hideLoadingDlg();
		if (res == null) {
			return;
		}
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
		} else if ("cancelHuoDong".equals(tag)) {
			UIHelper.t(_activity, "活动已取消");
			Bundle bundle = new Bundle();
			bundle.putInt("pos", mBundle.getInt("pos"));
			setResult(RESULT_OK, bundle);
			finish();
		} else {
			UIHelper.t(_activity, "评论成功");
			input_et.setText("");
			listViewHelper.refresh();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000: back from the applicants (counts may have changed); 1001: joined; 2000: signed in.
		if (requestCode == 1000 || resultCode == RESULT_OK) {
			listViewHelper.refresh();
		}
	}
}
