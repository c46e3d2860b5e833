/*
 * Shows the user's favourites as a list and lets them remove several at once. BaseListActivity
 * loads rows from MyFavorListDataSource and draws them with MyFavorTpl. A normal mode and an edit
 * mode are switched by showNormal and showEdit. Each sets the template's editable flag, clears all
 * check marks and slides the bottom cancel bar out or in. In edit mode the select-all box and the
 * per-row checks share the checked flag on each MyFavor. Cancel sends the checked favour ids to
 * the API, and the success callback removes those rows locally. The static pos lets onResume drop
 * one row by index.
 */
package com.fennotec.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.AnimatorAdapter;
import com.fennotec.adapter.datasource.MyFavorListDataSource;
import com.fennotec.base.BaseListActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.MyFavorList.MyFavor;
import com.fennotec.model.Result;
import com.fennotec.template.MyFavorTpl;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;
import java.util.Iterator;

public class MyFavorListActivity extends
		BaseListActivity<MyFavor> implements OnClickListener{
	private CTopbarView topbar;
	
	/**
	 * When zero or more at resume, this is the index of the entry removed from resultList; it is
	 * reset to -1 after each resume and on destroy.
	 */
	public static int pos=-1;
	
	private View cancelArea;
	private CheckBox allCheck_cb;
	private TextView cancelFavor_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	 @Override
	 public void onEndRefresh(IDataAdapter<ArrayList<MyFavor>> adapter,
	 		ArrayList<MyFavor> result) {
	 	super.onEndRefresh(adapter, result);
	 	// The edit button only appears when there is at least one favourite to edit.
	 	if(resultList.size()>0){
	 		topbar.showRight_tv();
	 	}else{
	 		topbar.hideRight_tv();
	 	}
	 }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_favor_list;
	}

	private void initView() {
		topbar = findView(R.id.topbar);

		cancelArea = findView(R.id.cancelArea);
		allCheck_cb=findView(R.id.allCheck);
		cancelFavor_tv=findView(R.id.cancelFavor);
		
		cancelArea.setOnClickListener(this);
		allCheck_cb.setOnClickListener(this);
		cancelFavor_tv.setOnClickListener(this);
		
		// Run by the adapter to keep the select-all box in step with the rows; it is ticked only
		// when every row is checked, and also when the list is empty.
		adapter.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				boolean isAllChecked=true;
				for(MyFavor favor:resultList){
					if(!favor.isChecked()){
						isAllChecked=false;
					}
				}
				allCheck_cb.setChecked(isAllChecked);
			}
		});
		
		
		showNormal();
	}

	/**
	 * Leaves edit mode: restores title, back button and the edit action, turns off template
	 * editing and unchecks every row.
	 */
	private void showNormal() {
		topbar.recovery().setTitle("我的收藏").setLeftImageButton(R.drawable.c_back,
				UIHelper.finish(this)).setRightText("编辑",
				editClickListener).showRight_tv();
		MyFavorTpl.setEditable(false);
		
		for(MyFavor favor:resultList){
			favor.setChecked(false);
		}
		
		// Starts from the bar's current offset so an interrupted show animation slides out
		// smoothly; the bar is only set GONE once it is fully off screen.
		ObjectAnimator hide=ObjectAnimator.ofFloat(cancelArea, "translationY", ViewHelper.getTranslationY(cancelArea),Func.Dp2Px(_activity, 48));
		hide.setDuration(200);
		hide.addListener(new AnimatorAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				cancelArea.setVisibility(View.GONE);
			}
		});
		hide.start();
		
		adapter.notifyDataSetChanged();
	}
	
	private OnClickListener editClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Edit mode is refused on an empty list.
			if(resultList.size()>0){
				showEdit();
			}
		}
	};
	
	private OnClickListener cancelClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showNormal();
		}
	};

	private void showEdit() {
		topbar.recovery().setTitle("我的收藏").setRightText("完成", cancelClickListener).showRight_tv();
		MyFavorTpl.setEditable(true);
		
		for(MyFavor favor:resultList){
			favor.setChecked(false);
		}
		
		// The bar is made visible at animation start so it can be seen sliding up from 48 dp below
		// to its resting position.
		ObjectAnimator show=ObjectAnimator.ofFloat(cancelArea, "translationY", Func.Dp2Px(_activity, 48),0);
		show.setDuration(200);
		show.addListener(new AnimatorAdapter(){
			@Override
			public void onAnimationStart(Animator animation) {
				cancelArea.setVisibility(View.VISIBLE);
			}
		});
		show.start();
		
		
		adapter.notifyDataSetChanged();
	}


	@Override
	protected IDataSource getDataSource() {
		return new MyFavorListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyFavorTpl.class;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allCheck:
			for(MyFavor favor:resultList){
				// The box's state has already toggled by the time onClick runs, so every row
				// copies the new value.
				favor.setChecked(allCheck_cb.isChecked());
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.cancelFavor:
			StringBuilder favor_ids=new StringBuilder();
			for(int i=0;i<resultList.size();i++){
				MyFavor myFavor = resultList.get(i);
				if(myFavor.isChecked()){
					// Each id gets a leading comma, e.g. checked ids 5 and 9 give ",5,9", and the
					// first character is then removed to leave "5,9".
					favor_ids.append(","+myFavor.getFavor_id());
				}
			}
			if(favor_ids.length()>0){
				//删除最開始的,
				favor_ids.deleteCharAt(0);
				ac.api.cancelFavor(this, favor_ids.toString());
			}else{
				UIHelper.t(_activity, "请选择");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		_activity.showLoadingDlg();
		// Disabled while a request runs, so the same selection is not sent twice; each callback
		// below enables it again.
		cancelFavor_tv.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		
		_activity.hideLoadingDlg();
		cancelFavor_tv.setEnabled(true);
		
		if(res.isOK()){
			UIHelper.t(_activity, "取消收藏成功");
			// Checked rows must be removed before showNormal, because showNormal clears every
			// check mark.
			Iterator<MyFavor> iter=resultList.iterator();
			while(iter.hasNext()){
				MyFavor myFavor=iter.next();
				if(myFavor.isChecked()){
					iter.remove();
				}
			}
			showNormal();
			// An emptied list is reloaded through the list helper instead of showing a blank
			// adapter.
			if (resultList.size() > 0)
				adapter.notifyDataSetChanged();
			else
				listViewHelper.refresh();
		}else{
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		
		_activity.hideLoadingDlg();
		cancelFavor_tv.setEnabled(true);
	}
	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		
		_activity.hideLoadingDlg();
		cancelFavor_tv.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also resets the template editable flag, which is set through a static call and could
		// otherwise stay on after this screen is gone.
		showNormal();
		pos=-1;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The same removal rule as after cancelling: notify the adapter if rows remain, otherwise
		// reload the list.
		if (pos>= 0) {
			resultList.remove(pos);
			if (resultList.size() > 0)
				adapter.notifyDataSetChanged();
			else
				listViewHelper.refresh();
		}
		pos=-1;
	}
	

}
