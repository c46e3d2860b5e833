/*
 * Lists the user's own recruit postings and opens MyPublishRecruitDetailActivity with the tapped
 * row's position, id and status. The static pos and recruit_status let another screen report a
 * change to that row. onResume applies the change to the loaded list without reloading and resets
 * pos, and onDestroy clears both.
 */
package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.MyPublishRecruitListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyPublishRecruitList.MyPublishRecruit;
import com.fennotec.template.MyPublishRecruitTpl;
import com.fennotec.ui.me.MyPublishRecruitDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

public class MyPublishRecruitListFragment extends BaseListFragment<MyPublishRecruit> {
	public static int pos = -1;
	public static String recruit_status="";
	@Override
	public void onDestroy() {
		super.onDestroy();
		pos = -1;
		recruit_status="";
	}
	@Override
	protected IDataSource<ArrayList<MyPublishRecruit>> getDataSource() {
		return new MyPublishRecruitListDataSource(_activity);
	}
	
	@Override
	protected Class getTemplateClass() {
		return MyPublishRecruitTpl.class;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		bundle.putString("id", resultList.get(position).getRecruit_id());
		bundle.putString("recruit_status", resultList.get(position).getRecruit_status());
		UIHelper.jump(_activity, MyPublishRecruitDetailActivity.class,bundle);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Example: pos 3 with an empty status removes row 3, while pos 3 with a status set
		// replaces only that row's recruit_status. If the list ends up empty it is reloaded
		// through listViewHelper instead of redrawn.
		if(pos>=0){//详情页改动过该记录，同步到列表
			if(TextUtils.isEmpty(recruit_status)){
				//说明是删除了，所有要移除
				resultList.remove(pos);
			}
			else{
				//说明是上下架了，只更新当前记录的状态
				resultList.get(pos).setRecruit_status(recruit_status);
			}
			if(resultList.size()>0)
				adapter.notifyDataSetChanged();
			else
				listViewHelper.refresh();
		}
		pos = -1;
	}
}
