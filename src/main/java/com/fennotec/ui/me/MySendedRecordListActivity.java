/*
 * Paged list of the user's sent applications: BaseListActivity loads rows from
 * MySendedRecordListDataSource and draws each with MySendedRecordTpl. This class adds only the top
 * bar title and back button.
 */
package com.fennotec.ui.me;

import android.os.Bundle;

import com.fennotec.R;
import com.fennotec.adapter.datasource.MySendedRecordListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MySendedRecordList.MySendedRecord;
import com.fennotec.template.MySendedRecordTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 我的投递记录，点击一行由模板打开职位详情
 */
public class MySendedRecordListActivity extends BaseListActivity<MySendedRecord> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("投递记录").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected IDataSource<ArrayList<MySendedRecord>> getDataSource() {
		return new MySendedRecordListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		// One template class serves every row.
		return MySendedRecordTpl.class;
	}
}
