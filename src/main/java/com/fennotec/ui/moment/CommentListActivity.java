/*
 * Base for a record screen whose list mixes the record and its comments, each row type drawn by
 * its own template from getTemplateClasses(). It swaps the single-template adapter for a
 * multi-template one and handles the submit button: sign-in first through LoginActivity under
 * request 2000, otherwise a non-empty trimmed comment goes to sendComment(). onApiSuccess treats
 * every OK reply as the sent comment unless onApiOK claims its tag first.
 */
package com.fennotec.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.Base;
import com.fennotec.model.Result;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

/**
 * A record (activity or post) on top of its comments, with a comment box below: signed out it asks
 * for sign-in first, and a sent comment reloads the list. Rows are typed 0 record, 1 comment, 2 none.
 */
@SuppressWarnings("rawtypes")
public abstract class CommentListActivity<T extends Base> extends BaseListActivity<T> implements View.OnClickListener {
	protected CTopbarView topbar;
	private EditText input_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		input_et = findView(R.id.input);
		findView(R.id.submit).setOnClickListener(this);
	}

	protected abstract ArrayList<Class> getTemplateClasses();

	/** Sends the comment with this screen as the callback. */
	protected abstract void sendComment(String content);

	@Override
	protected BaseListAdapter<T> createAdapter() {
		// The adapter takes the template list; getTemplateClass() below returns null.
		return new BaseListAdapter<T>(listView, this, resultList, getTemplateClasses(), listViewHelper);
	}

	@Override
	protected Class getTemplateClass() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Subclasses pass on the clicks they don't handle; only submit is acted on.
		if (v.getId() != R.id.submit) {
			return;
		}
		if (!ac.isLogin()) {
			UIHelper.jumpForResult(_activity, LoginActivity.class, new Bundle(), 2000);
			// The login screen slides in with the open animation while this screen gets no exit
			// animation.
			overridePendingTransition(R.anim.activity_open, 0);
			return;
		}
		String content = input_et.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			UIHelper.t(_activity, "请输入评论内容");
		} else {
			sendComment(content);
		}
	}

	@Override
	public void onApiStart(String tag) {
		showLoadingDlg();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		hideLoadingDlg();
		// A null reply is ignored once the dialog is hidden.
		if (res == null) {
			return;
		}
		// Subclass replies go to onApiOK first; only when it returns false is the reply taken as
		// the comment's.
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
		} else if (!onApiOK(tag)) {
			UIHelper.t(_activity, "评论成功");
			input_et.setText("");
			// The reload also brings the record's new comment count.
			listViewHelper.refresh();
		}
	}

	/** A successful reply other than the comment's; true when handled. */
	protected boolean onApiOK(String tag) {
		// The default claims nothing, so every OK reply counts as the comment.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed sign-in reloads; backing out of login does nothing.
		if (requestCode == 2000 && resultCode == RESULT_OK) {
			// Signed in: reload, so what the record shows is this user's.
			listViewHelper.refresh();
		}
	}
}
