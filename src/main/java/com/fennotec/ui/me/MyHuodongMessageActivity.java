/*
 * Lists the user's activity messages through the shared list base. MyHuodongMessageListDataSource
 * supplies the rows and MyHuodongMessageListTpl draws each one. The only extra work here is the
 * top bar, titled with a back button.
 */
package com.fennotec.ui.me;

import android.os.Bundle;

import com.fennotec.R;
import com.fennotec.adapter.datasource.MyHuodongMessageListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyHuoDongMsgList.MyHuoDongMessage;
import com.fennotec.template.MyHuodongMessageListTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

public class MyHuodongMessageActivity extends
		BaseListActivity<MyHuoDongMessage> {
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("消息").setLeftImageButton(R.drawable.c_back,
				UIHelper.finish(this));
	}

	@Override
	protected IDataSource<ArrayList<MyHuoDongMessage>> getDataSource() {
		return new MyHuodongMessageListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyHuodongMessageListTpl.class;
	}

}
