/*
 * Lists favourited received resumes and supports batch unfavouriting in an edit mode that
 * MyResumeFavorActivity drives through showEdit and showNormal. In edit mode the template shows
 * checkboxes and a bottom bar slides in. The bar's select-all box is kept in step with the item
 * checks by a runnable handed to the adapter. Cancelling sends all checked favor_ids in one
 * request and removes the checked rows on success, while the static pos lets
 * ReceivedWorkerDetailActivity report a row it unfavoured.
 */
package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.AnimatorAdapter;
import com.fennotec.adapter.datasource.MyReceviedResumeFavorListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyReceivedResumeFavorList.MyReceivedResumeFavor;
import com.fennotec.model.Result;
import com.fennotec.template.MyReceivedResumeFavorTpl;
import com.fennotec.ui.me.MyResumeFavorActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.Iterator;

public class MyReceivedResumeFavorListFragment extends BaseListFragment<MyReceivedResumeFavor> implements OnClickListener{
	/**
	 * Index of a row to drop on the next resume, or -1 for none; it is reset in onResume and
	 * onDestroy.
	 */
	public static int pos = -1;
	private View cancelArea;
	private CheckBox allCheck_cb;
	private TextView cancelFavor_tv;
	@Override
	protected int getLayoutId() {
		return R.layout.frag_my_resume_favor_list ;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cancelArea=findView(view,R.id.cancelArea);
		allCheck_cb=findView(view,R.id.allCheck);
		cancelFavor_tv=findView(view,R.id.cancelFavor);
		
		cancelArea.setOnClickListener(this);
		allCheck_cb.setOnClickListener(this);
		cancelFavor_tv.setOnClickListener(this);
		
		// Sets the select-all box to true only if every item is checked. An empty list yields
		// true.
		adapter.setRunnable(new Runnable() {
			@Override
			public void run() {
				boolean isAllChecked = true;
				for(MyReceivedResumeFavor myFavor: resultList){
					if(!myFavor.isChecked())
						isAllChecked = false;
				}
				allCheck_cb.setChecked(isAllChecked);
			}
		});
	}

	@Override
	protected IDataSource getDataSource() {
		return new MyReceviedResumeFavorListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyReceivedResumeFavorTpl.class;
	}

	/**
	 * Leaves edit mode. It unchecks all items and slides the cancel bar down 48dp before hiding
	 * it, also once every item has been unfavoured. It does nothing before the view exists.
	 */
	public void showNormal() {
		if(cancelArea==null)
			return;
		MyReceivedResumeFavorTpl.setEditable(false);
		for(MyReceivedResumeFavor myFavor:resultList){
			myFavor.setChecked(false);
		}
		ObjectAnimator hide=ObjectAnimator.ofFloat(cancelArea, "translationY", ViewHelper.getTranslationY(cancelArea),Func.Dp2Px(_activity,48));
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

	public void showEdit() {
		// With nothing to edit, edit mode is refused and the host activity is put back to normal.
		if(resultList==null||resultList.size()==0){
			MyResumeFavorActivity activity=(MyResumeFavorActivity)_activity;
			activity.showNormal();
			return;
		}
		MyReceivedResumeFavorTpl.setEditable(true);
		for(MyReceivedResumeFavor myFavor:resultList){
			myFavor.setChecked(false);
		}
		// Slides the bar up from 48dp below into place and makes it visible as the animation
		// starts. showNormal reverses this and hides the bar when its animation ends.
		ObjectAnimator show=ObjectAnimator.ofFloat(cancelArea, "translationY", Func.Dp2Px(_activity,48),0);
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
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allCheck:
			for(MyReceivedResumeFavor myFavor:resultList){
				myFavor.setChecked(allCheck_cb.isChecked());
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.cancelFavor:
			StringBuilder favor_ids=new StringBuilder();
			// Puts a comma before each checked id and then drops the first character: checked ids
			// 7 and 9 give ",7,9", then "7,9". With nothing checked it asks the user to select.
			for(int i=0;i<resultList.size();i++){
				MyReceivedResumeFavor myFavor=resultList.get(i);
				if(myFavor.isChecked()){
					favor_ids.append(","+myFavor.getFavor_id());
				}
			}
			if(favor_ids.length()>0){
				favor_ids.deleteCharAt(0);
				ac.api.cancelFavor(this, favor_ids.toString());
			}
			else{
				UIHelper.t(_activity,"请选择");
			}
			break;
			
		}
	}
	
	
	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		_activity.showLoadingDlg();
		// Disabling the button blocks a second cancel while one is in flight. Each result callback
		// enables it again.
		cancelFavor_tv.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		cancelFavor_tv.setEnabled(true);
		_activity.hideLoadingDlg();
		if (res.isOK()) {
			UIHelper.t(_activity,"取消收藏成功");
			// Removes checked rows through the iterator so the list is not modified inside a
			// for-each loop. The checked flags pick which rows go.
			for(Iterator<MyReceivedResumeFavor> iter=resultList.iterator();iter.hasNext();){
				MyReceivedResumeFavor myFavor=iter.next();
				if(myFavor.isChecked()){
					iter.remove();
				}
			}
			MyResumeFavorActivity activity=(MyResumeFavorActivity)_activity;
			activity.showNormal();
			
			if(resultList.size()>0)
				adapter.notifyDataSetChanged();
			else
				listViewHelper.refresh();
		}else{
			ac.handleErrorCode(_activity,res.error_code);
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
		// Destroying the fragment also returns the host to normal mode. The cast assumes
		// MyResumeFavorActivity hosts this fragment.
		MyResumeFavorActivity activity=(MyResumeFavorActivity)_activity;
		activity.showNormal();
		pos = -1;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A row unfavoured from the detail screen is removed by its index. If the list ends up
		// empty it is reloaded rather than redrawn.
		if(pos>=0){
			resultList.remove(pos);
			if(resultList.size()>0)
				adapter.notifyDataSetChanged();
			else
				listViewHelper.refresh();
		}
		pos = -1;
	}
}
