/*
 * Shows one post followed by its comments in a single list from ShareDetailListDataSource, using
 * three row templates: the post, a comment and an empty-comments placeholder. New comments go to
 * addShareComment with the post id from the launch bundle. finish returns the first item's post
 * and the list position it was opened from, so the caller can refresh that row.
 */
package com.fennotec.ui.moment;

import android.os.Bundle;

import com.fennotec.R;
import com.fennotec.adapter.datasource.ShareDetailListDataSource;
import com.fennotec.model.ShareDetail;
import com.fennotec.model.ShareList;
import com.fennotec.template.ShareCommentEmptyTpl;
import com.fennotec.template.ShareCommentTpl;
import com.fennotec.template.ShareTpl;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * A post of the message wall with its comments and the comment box. The post row likes, shares and
 * reports by itself; on leaving, the post as it now stands goes back with its list position.
 */
@SuppressWarnings("rawtypes")
public class ShareDetailActivity extends CommentListActivity<ShareDetail.Comment> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar.setTitle("详情");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_moment_detail;
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// Each template's place in this list is the row type it draws, so this order must match
		// the types the data source gives its items.
		ArrayList<Class> templates = new ArrayList<Class>();
		templates.add(ShareTpl.class);
		templates.add(ShareCommentTpl.class);
		templates.add(ShareCommentEmptyTpl.class);
		return templates;
	}

	@Override
	protected IDataSource<ArrayList<ShareDetail.Comment>> getDataSource() {
		// Opened from the wall the post comes along; opened by id alone the first load builds it.
		return new ShareDetailListDataSource(this, (ShareList.Share) mBundle.getSerializable("share"),
				mBundle.getString("id"));
	}

	@Override
	protected void sendComment(String content) {
		// The comment is posted against the bundle's "id", so that id must be present even when
		// the post object came along with it.
		ac.api.addShareComment(this, mBundle.getString("id"), content);
	}

	@Override
	public void finish() {
		// If nothing has loaded, no result is set and the caller gets a cancelled result and keeps
		// its row.
		if (!resultList.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putInt("pos", mBundle.getInt("pos"));
			// The first item carries the post itself, which may have changed on this screen
			// through likes or new comments.
			bundle.putSerializable("share", resultList.get(0).getShare());
			setResult(RESULT_OK, bundle);
		}
		super.finish();
	}
}
