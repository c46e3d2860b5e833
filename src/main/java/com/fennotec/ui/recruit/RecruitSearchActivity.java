/*
 * Searches job postings by keyword and lists them with RecruitTpl rows from a
 * SearchListDataSource. The top-bar search button and the keyboard's search action both call
 * search(), which trims the input, rejects an empty keyword with a toast, and otherwise enables
 * the data source, sets the keyword and refreshes the list. A loading dialog covers each refresh,
 * from onStartRefresh to onEndRefresh.
 */
package com.fennotec.ui.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.datasource.SearchListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.RecruitList;
import com.fennotec.template.RecruitTpl;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

public class RecruitSearchActivity extends BaseListActivity<RecruitList.Recruit> implements TextView.OnEditorActionListener {

	private EditText input_et;
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		// mode 1: topbar with an input field
		topbar.setMode(1).setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		topbar.setRightImageButton(R.drawable.icon_search, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				search();
			}
		}).showRight_ib();
		
		input_et = topbar.getInput_et();
		// Makes the keyboard offer a search action, which arrives in onEditorAction.
		input_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		input_et.setOnEditorActionListener(this);
	}

	@Override
	protected IDataSource<ArrayList<RecruitList.Recruit>> getDataSource() {
		return new SearchListDataSource(_activity);
	}
	
	@Override
	protected Class getTemplateClass() {
		return RecruitTpl.class;
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish() call on this screen plays activity_close as the exit animation.
		overridePendingTransition(0,R.anim.activity_close);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) input_et.getContext().getSystemService(INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden using the window token of the currently focused view.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			search();
			// Returning true consumes the search action; other action ids return false so the
			// default handling still runs.
			handled = true;
		}
		return handled;
	}

	private void search() {
		String keyword = input_et.getText().toString().trim();
		if(TextUtils.isEmpty(keyword)) {
			UIHelper.t(_activity,"请输入关键字");
		}else{
			SearchListDataSource ds = (SearchListDataSource)dataSource;
			// The source is enabled and given the keyword before the refresh, so the reload
			// queries with the new keyword.
			ds.setEnable(true);
			ds.setKeyword(keyword);
			listViewHelper.refresh();
		}
	}

	@Override
	public void onStartRefresh(IDataAdapter<ArrayList<RecruitList.Recruit>> adapter) {
		super.onStartRefresh(adapter);
		showLoadingDlg();
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<RecruitList.Recruit>> adapter,
			ArrayList<RecruitList.Recruit> result) {
		super.onEndRefresh(adapter, result);
		hideLoadingDlg();
	}
	
}
