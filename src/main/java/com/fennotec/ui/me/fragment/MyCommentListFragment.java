package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.adapter.datasource.MyCommentListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyCommentList.MyComment;
import com.fennotec.template.MyCommentTpl;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.ui.moment.ShareDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * Lists the user's comments, split by type into activity comments or share comments.
 */
public class MyCommentListFragment extends BaseListFragment<MyComment> {
	
	public static final int TYPE_HUODONG = 1;
	public static final int TYPE_SHARE = 2;
	private int type;
	
	public MyCommentListFragment(){
	}

	/**
	 * The type passed here selects both the data source and where a click navigates. Values other
	 * than the two constants make clicks do nothing. It is kept in the arguments, which a
	 * recreated fragment gets back.
	 */
	public MyCommentListFragment(int type){
		this.type=type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	@Override
	protected IDataSource<ArrayList<MyComment>> getDataSource() {
		type = getArguments().getInt("type");
		return new MyCommentListDataSource(_activity,type);
	}
	
	@Override
	protected Class getTemplateClass() {
		return MyCommentTpl.class;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getRecord_id());
		switch (type) {
		case TYPE_HUODONG:
			// Cancel status "1" means the activity was cancelled, so its detail page is not
			// opened.
			if("1".equals(resultList.get(position).getCancel_status()))
				UIHelper.t(_activity,"该活动已经取消,无法查看");
			else
				UIHelper.jump(_activity, HuoDongDetailActivity.class,bundle);
			break;
		case TYPE_SHARE:
			UIHelper.jump(_activity, ShareDetailActivity.class,bundle);
			break;

		default:
			break;
		}
	}
}
