/*
 * Lists one company's job postings, loaded by the company id passed in the launch bundle as "id".
 * A tap opens RecruitDetailActivity with that posting's own id and isHideCompany set; no result is
 * expected back.
 */
package com.fennotec.ui.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotec.R;
import com.fennotec.adapter.datasource.CompanyRecruitListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.CompanyRecruitList.CompanyRecruit;
import com.fennotec.template.CompanyRecruitTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 一家公司的招聘职位，点击打开职位详情（不显示公司页）
 */
public class CompanyRecruitListActivity extends BaseListActivity<CompanyRecruit> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("公司职位").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
	}

	@Override
	protected IDataSource<ArrayList<CompanyRecruit>> getDataSource() {
		// The bundle id is the company's; each row then supplies its own recruit id when tapped.
		return new CompanyRecruitListDataSource(_activity, mBundle.getString("id"));
	}

	@Override
	protected Class getTemplateClass() {
		return CompanyRecruitTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getRecruit_id());
		// Always true here, because every row on this screen belongs to the same company.
		bundle.putBoolean("isHideCompany", true);
		UIHelper.jump(_activity, RecruitDetailActivity.class, bundle);
	}
}
