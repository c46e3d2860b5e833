package com.fennotec.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.adapter.datasource.ShareDetailListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Result;
import com.fennotec.model.ShareDetail;
import com.fennotec.model.ShareList;
import com.fennotec.template.ShareCommentEmptyTpl;
import com.fennotec.template.ShareCommentTpl;
import com.fennotec.template.ShareTpl;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * A post of the message wall with its comments and a comment box. The post row likes, shares and
 * reports by itself; on leaving, the post as it now stands goes back with its list position.
 */
public class ShareDetailActivity extends BaseListActivity<ShareDetail.Comment> implements View.OnClickListener {
	private EditText input_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("详情").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		input_et = findView(R.id.input);
		findView(R.id.comment).setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_moment_detail;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected BaseListAdapter<ShareDetail.Comment> createAdapter() {
		ArrayList<Class> templates = new ArrayList<Class>();
		templates.add(ShareTpl.class);
		templates.add(ShareCommentTpl.class);
		templates.add(ShareCommentEmptyTpl.class);
		return new BaseListAdapter<ShareDetail.Comment>(listView, this, resultList, templates, listViewHelper);
	}

	@Override
	protected IDataSource<ArrayList<ShareDetail.Comment>> getDataSource() {
		// Opened from the wall the post comes along; opened by id alone the first load builds it.
		return new ShareDetailListDataSource(this, (ShareList.Share) mBundle.getSerializable("share"),
				mBundle.getString("id"));
	}

	@Override
	protected Class getTemplateClass() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (!ac.isLogin()) {
			UIHelper.jumpForResult(_activity, LoginActivity.class, new Bundle(), 2000);
			overridePendingTransition(R.anim.activity_open, 0);
			return;
		}
		String content = input_et.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			UIHelper.t(_activity, "请输入评论内容");
		} else {
			ac.api.addShareComment(this, mBundle.getString("id"), content);
		}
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
		if (res.isOK()) {
			UIHelper.t(_activity, "评论成功");
			input_et.setText("");
			// The reload also brings the post's new comment count.
			listViewHelper.refresh();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2000 && resultCode == RESULT_OK) {
			// Signed in: reload, so the like mark is this user's.
			listViewHelper.refresh();
		}
	}

	@Override
	public void finish() {
		if (!resultList.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putInt("pos", mBundle.getInt("pos"));
			bundle.putSerializable("share", resultList.get(0).getShare());
			setResult(RESULT_OK, bundle);
		}
		super.finish();
	}
}
