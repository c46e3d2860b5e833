/*
 * Lists the activities the user published, paged through MyHuoDongListDataSource. The data source
 * is extended so the first page also asks for the unread-message count and, when it is non-zero,
 * puts a reminder row with view type 1 at index 0. Clicks dispatch on that type, and coming back
 * from the messages screen refreshes the list so the reminder follows the new count.
 */
package com.fennotec.ui.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.MyHuoDongListDataSource;
import com.fennotec.base.BaseMultiTypeListFragment;
import com.fennotec.model.HuodongMsgRemind;
import com.fennotec.model.MyHuoDongList;
import com.fennotec.template.MyHuodongMessageTpl;
import com.fennotec.template.MyHuodongTpl;
import com.fennotec.ui.me.MyHuodongMessageActivity;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * The activities the user published. While sign-ups or comments are unread, a reminder row on top
 * (type 1) opens the messages; the other rows (type 0) open their activity.
 */
@SuppressWarnings("rawtypes")
public class MyHuodongListFragment extends BaseMultiTypeListFragment<MyHuoDongList.MyHuoDong> {

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// Index order lines up with the view types: normal rows are type 0 and reminder rows are
		// set to type 1.
		ArrayList<Class> templates = new ArrayList<Class>();
		templates.add(MyHuodongTpl.class);
		templates.add(MyHuodongMessageTpl.class);
		return templates;
	}

	@Override
	protected IDataSource<ArrayList<MyHuoDongList.MyHuoDong>> getDataSource() {
		return new MyHuoDongListDataSource(_activity) {
			@Override
			public ArrayList<MyHuoDongList.MyHuoDong> load(int page) throws Exception {
				ArrayList<MyHuoDongList.MyHuoDong> models = super.load(page);
				// Only page 1 gets the reminder, so it appears once at the top and later pages are
				// left untouched.
				if (page == 1) {
					// A direct call inside load(), whose result is cast to HuodongMsgRemind.
					HuodongMsgRemind remind = (HuodongMsgRemind) ac.api.getHuodongMsgRemind();
					String count = remind.getContent().getCount();
					// The row is added only for an OK reply with a count that is neither empty nor
					// "0": "3" adds it, "0" or "" does not.
					if (remind.isOK() && !TextUtils.isEmpty(count) && !"0".equals(count)) {
						MyHuoDongList.MyHuoDong row = new MyHuoDongList.MyHuoDong();
						row.setRemind(remind);
						row.setItemViewType(1);
						// Inserting at 0 moves the real rows down by one; onItemClick reads
						// resultList at the clicked position, reminder included.
						models.add(0, row);
					}
				}
				return models;
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyHuoDongList.MyHuoDong item = resultList.get(position);
		if (item.getItemViewType() == 1) {
			// Reading the messages marks them read, so the reminder is reloaded on return.
			UIHelper.jumpForResult(this, MyHuodongMessageActivity.class, new Bundle(), 1000);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("id", item.getActivity_id());
			UIHelper.jump(_activity, HuoDongDetailActivity.class, bundle);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes on any result code from the messages screen, a cancel included.
		if (requestCode == 1000) {
			refresh();
		}
	}
}
