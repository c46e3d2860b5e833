/*
 * Paged list of the activities the user signed up for, loaded by MyJoinHuoDongListDataSource and
 * drawn with MyJoinHuoDongTpl. A tap passes the row's activity_id as id to HuoDongDetailActivity.
 */
package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.MyJoinHuoDongListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyJoinHuoDongList;
import com.fennotec.template.MyJoinHuoDongTpl;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * The activities the user signed up for; a row opens the activity.
 */
public class MyJoinHuodongListFragment extends BaseListFragment<MyJoinHuoDongList.MyJoinHuoDong> {

	@Override
	protected IDataSource<ArrayList<MyJoinHuoDongList.MyJoinHuoDong>> getDataSource() {
		return new MyJoinHuoDongListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyJoinHuoDongTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getActivity_id());
		// Opened with jump rather than for a result, so changes made there don't refresh this
		// list.
		UIHelper.jump(_activity, HuoDongDetailActivity.class, bundle);
	}
}
