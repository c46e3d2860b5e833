/*
 * Lists wall posts loaded by ShareListDataSource and drawn with ShareTpl. A tap sends the post id,
 * its row position and the whole post to ShareDetailActivity. It is started from the parent
 * fragment with request code 1000, so the parent receives the result and then calls updateShare to
 * write the returned post into that position.
 */
package com.fennotec.ui.moment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.ShareListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.ShareList;
import com.fennotec.template.ShareTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * Page 1 of the community tab: the message wall. A post opens its detail for MomentFragment, which
 * puts the post it hands back (likes, comment count) into its row.
 */
public class ShareListFragment extends BaseListFragment<ShareList.Share> {

	@Override
	protected IDataSource<ArrayList<ShareList.Share>> getDataSource() {
		return new ShareListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return ShareTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getShare_id());
		bundle.putInt("pos", position);
		// The post object must be Serializable to go in the bundle; it lets the detail screen show
		// the post without first loading it by id.
		bundle.putSerializable("share", resultList.get(position));
		UIHelper.jumpForResult(getParentFragment(), ShareDetailActivity.class, bundle, 1000);
	}

	public void updateShare(int pos, ShareList.Share share) {
		// set replaces the item instead of inserting one, so the row count is unchanged; pos must
		// still be inside the list.
		resultList.set(pos, share);
		adapter.notifyDataSetChanged();
	}
}
