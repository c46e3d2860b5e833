/*
 * Lists the applicants of one activity, whose id arrives in the launch bundle as "id". onItemClick
 * sends the join id, the row position and a flag for hiding the decision buttons to
 * ApplyUserInfoActivity under request code 1000. onActivityResult reads that position back with
 * the new status and redraws the list without reloading it.
 */
package com.fennotec.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.R;
import com.fennotec.adapter.datasource.MyHuoDongJoinListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyHuoDongJoinList;
import com.fennotec.template.MyHuoDongJoinTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * The applicants of the publisher's activity. A row agrees or refuses in place; tapping it opens the
 * applicant's details, where a decision comes back as the row's new status.
 */
public class MyHuoDongJoinListActivity extends BaseListActivity<MyHuoDongJoinList.MyHuoDongJoin> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("报名管理").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected IDataSource<ArrayList<MyHuoDongJoinList.MyHuoDongJoin>> getDataSource() {
		// The data source fetches applicants for the activity id in mBundle, so the caller must
		// put it there under "id".
		return new MyHuoDongJoinListDataSource(this, mBundle.getString("id"));
	}

	@Override
	protected Class getTemplateClass() {
		return MyHuoDongJoinTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("join_id", resultList.get(position).getJoin_id());
		// The position goes out and comes back so that the result can update this exact row.
		bundle.putInt("position", position);
		// Only a pending request can still be decided.
		bundle.putBoolean("isHideButton", !"1".equals(resultList.get(position).getValid_status()));
		UIHelper.jumpForResult(_activity, ApplyUserInfoActivity.class, bundle, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1000 is applied; a cancelled detail screen leaves the row
		// unchanged.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Status "1" means pending, as onItemClick tests, so storing any other value here
			// hides the buttons the next time this row is opened.
			resultList.get(data.getExtras().getInt("position")).setValid_status(data.getExtras().getString("status"));
			adapter.notifyDataSetChanged();
		}
	}
}
