/*
 * Lists the user's push messages and opens a detail screen for some of them. BaseListActivity
 * loads PushModel rows from MyMessageListDataSource and draws them with MyMessageTpl. On a row
 * tap, the message's type string decides which screen opens and which id it receives.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.R;
import com.fennotec.adapter.datasource.MyMessageListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.PushModel;
import com.fennotec.template.MyMessageTpl;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.ui.moment.ShareDetailActivity;
import com.fennotec.ui.news.NewsDetailActivity;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MyMessageListActivity extends BaseListActivity<PushModel> {
	
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("我的消息");
		topbar.setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}
	@Override
	protected IDataSource<ArrayList<PushModel>> getDataSource() {
		return new MyMessageListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyMessageTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// position indexes resultList directly.
		PushModel model=resultList.get(position);
		// Types are compared as strings, so a null or unlisted type matches no branch and the tap
		// does nothing beyond the base handling.
		if("1".equals(model.getType()) || "2".equals(model.getType())){
			//不用处理
		}else if("3".equals(model.getType())){
			// Types 3, 10 and 11 all open the activity detail with the message's activity id under
			// the key "id".
			Bundle bundle=new Bundle();
			bundle.putString("id", model.getActivity_id());
			UIHelper.jump(this, HuoDongDetailActivity.class, bundle);
		}else if("4".equals(model.getType())){
			Bundle bundle=new Bundle();
			bundle.putString("id", model.getShare_id());
			// Type 4 is the only case that sends a share id, to the share detail screen.
			UIHelper.jump(this, ShareDetailActivity.class, bundle);
		}else if("5".equals(model.getType()) || "6".equals(model.getType()) || "7".equals(model.getType()) ){
			//不用处理
		}else if("8".equals(model.getType())){
			Bundle bundle=new Bundle();
			// Types 8 and 9 both open the news detail with the news id.
			bundle.putString("id", model.getNews_id());
			UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
		}else if("9".equals(model.getType())){
			Bundle bundle=new Bundle();
			bundle.putString("id", model.getNews_id());
			UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
		}else if("10".equals(model.getType())){
			Bundle bundle=new Bundle();
			bundle.putString("id", model.getActivity_id());
			UIHelper.jump(this, HuoDongDetailActivity.class, bundle);
		}else if("11".equals(model.getType())){
			Bundle bundle=new Bundle();
			bundle.putString("id", model.getActivity_id());
			UIHelper.jump(this, HuoDongDetailActivity.class, bundle);
		}
	}
	

}
