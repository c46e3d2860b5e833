/*
 * Shows the received-resume list: rows come from MyReceivedResumeListDataSource and are drawn with
 * MyReceivedResumeTpl. Tapping a row opens ReceivedWorkerDetailActivity with that row's resume and
 * recruit details.
 */
package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.MyReceivedResumeListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyReceivedResumeList;
import com.fennotec.template.MyReceivedResumeTpl;
import com.fennotec.ui.me.ReceivedWorkerDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

public class MyReceivedResumeListFragment extends BaseListFragment<MyReceivedResumeList.MyReceivedResume> {
	@Override
	protected IDataSource<ArrayList<MyReceivedResumeList.MyReceivedResume>> getDataSource() {
		return new MyReceivedResumeListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyReceivedResumeTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Bundle bundle = new Bundle();
		// The key "id" carries the resume id, not the row's own id. The row is looked up by its
		// list index in resultList.
		bundle.putString("id", resultList.get(position).getResume_id());
		bundle.putString("recruit_id", resultList.get(position).getRecruit_id());
		bundle.putString("send_time", resultList.get(position).getSend_time());
		// "workType" is filled from the row's getPosition() value, which is a field of the resume
		// and not the list index.
		bundle.putString("workType", resultList.get(position).getPosition());
		UIHelper.jump(_activity, ReceivedWorkerDetailActivity.class, bundle);
	}
}
