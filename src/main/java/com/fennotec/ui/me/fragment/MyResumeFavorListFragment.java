/*
 * Lists favourited resumes and lets the hosting MyResumeFavorActivity switch them into an edit
 * mode with per-row checkboxes. In edit mode, a bottom cancel bar slides in; "select all" and
 * per-row ticks stay in sync through the adapter's runnable. Cancelling joins the checked favour
 * ids into one comma-separated request. On success, the checked rows are removed locally and the
 * host is told to leave edit mode. The static pos field lets a single row be dropped when the
 * fragment resumes.
 */
package com.fennotec.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.adapter.AnimatorAdapter;
import com.fennotec.adapter.datasource.MyResumeFavorListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.model.MyResumeFavorList;
import com.fennotec.model.Result;
import com.fennotec.template.MyResumeFavorTpl;
import com.fennotec.ui.me.MyResumeFavorActivity;
import com.fennotec.ui.worker.WorkerDetailActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.Iterator;

public class MyResumeFavorListFragment extends BaseListFragment<MyResumeFavorList.MyResumeFavor> implements View.OnClickListener {
	private View cancelArea;
	private CheckBox allCheck_cb;
	private TextView cancelFavor_tv;
	/**
	 * A value of -1 means no row is pending removal. A non-negative value is taken as a resultList
	 * index, and onResume removes that row and then resets pos.
	 */
	public static int pos=-1;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cancelArea = findView(view,R.id.cancelArea);
		allCheck_cb = findView(view,R.id.allCheck);
		cancelFavor_tv = findView(view,R.id.cancelFavor);
		cancelArea.setOnClickListener(this);
		allCheck_cb.setOnClickListener(this);
		cancelFavor_tv.setOnClickListener(this);
		// This recomputes the select-all box from the rows: it is ticked only when every row is
		// checked, and an empty list leaves it ticked.
		adapter.setRunnable(new Runnable() {
			public void run() {
				boolean isAllChecked = true;
				for (MyResumeFavorList.MyResumeFavor myFavor : resultList) {
					if (!myFavor.isChecked()) {
						isAllChecked = false;
					}
				}
				allCheck_cb.setChecked(isAllChecked);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_my_resume_favor_list;
	}

	@Override
	protected IDataSource getDataSource() {
		return new MyResumeFavorListDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyResumeFavorTpl.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Bundle bundle = new Bundle();
		bundle.putString("id", resultList.get(position).getRecord_id());
		UIHelper.jump(_activity, WorkerDetailActivity.class, bundle);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allCheck:
			// This copies the select-all box's new state onto every row, then redraws so the row
			// checkboxes match.
			for (MyResumeFavorList.MyResumeFavor myFavor : resultList) {
				myFavor.setChecked(allCheck_cb.isChecked());
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.cancelFavor:
			StringBuilder favor_ids = new StringBuilder();
			// Every checked id gets a leading comma, e.g. checked ids 7 and 9 build ",7,9". The
			// first comma is then removed, giving "7,9".
			for (int i = 0; i < resultList.size(); i++) {
				MyResumeFavorList.MyResumeFavor myFavor = resultList.get(i);
				if (myFavor.isChecked()) {
					favor_ids.append("," + myFavor.getFavor_id());
				}
			}
			if(favor_ids.length()>0){
				favor_ids.deleteCharAt(0);
				ac.api.cancelFavor(this, favor_ids.toString());
			}else{
				UIHelper.t(_activity, "请选择");
			}
			break;
		}
	}
	
	/**
	 * Leaves edit mode, also once every row has been unfavoured. Does nothing before the view exists.
	 */
	public void showNormal(){
		// cancelArea is only set in onViewCreated, so a null value means the view hasn't been
		// built yet.
		if(cancelArea==null){
			return;
		}
		MyResumeFavorTpl.setEditable(false);
		for (MyResumeFavorList.MyResumeFavor myFavor : resultList) {
			myFavor.setChecked(false);
		}
		// The bar slides from its current offset down by 48dp, and it is hidden only once the
		// animation ends, so it stays visible while moving.
		ObjectAnimator hide = ObjectAnimator.ofFloat(cancelArea, "translationY", ViewHelper.getTranslationY(cancelArea),
				Func.Dp2Px(_activity, 48));
		hide.setDuration(200);
		hide.addListener(new AnimatorAdapter() {
			public void onAnimationEnd(Animator animation) {
				cancelArea.setVisibility(View.GONE);
			}
		});
		hide.start();
		adapter.notifyDataSetChanged();
	}
	
	public void showEdit(){
		// With no rows there is nothing to edit, so the host activity is asked to return to its
		// normal state instead.
		if(resultList==null || resultList.size()==0){
			MyResumeFavorActivity activity = (MyResumeFavorActivity) _activity;
			activity.showNormal();
			return;
		}
		MyResumeFavorTpl.setEditable(true);
		for (MyResumeFavorList.MyResumeFavor myFavor : resultList) {
			myFavor.setChecked(false);
		}
		// The bar starts 48dp below its resting place and slides up to 0. It is made visible as
		// soon as the animation starts.
		ObjectAnimator show = ObjectAnimator.ofFloat(cancelArea, "translationY", Func.Dp2Px(_activity, 48), 0);
		show.setDuration(200);
		show.addListener(new AnimatorAdapter() {
			public void onAnimationStart(Animator animation) {
				cancelArea.setVisibility(View.VISIBLE);
			}
		});
		show.start();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		_activity.showLoadingDlg();
		// This blocks a second cancel request while one is in flight. The button is re-enabled in
		// the success, failure and parse-error callbacks.
		cancelFavor_tv.setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		_activity.hideLoadingDlg();
		cancelFavor_tv.setEnabled(true);
		if (res.isOK()) {
			UIHelper.t(_activity, "取消收藏成功");
			// The iterator's remove is used so rows can be dropped while walking the list without
			// a ConcurrentModificationException.
			Iterator<MyResumeFavorList.MyResumeFavor> iter = resultList.iterator();
			while(iter.hasNext()){
				MyResumeFavorList.MyResumeFavor myFavor = iter.next();
				if (myFavor.isChecked()) {
					iter.remove();
				}
			}
			MyResumeFavorActivity activity = (MyResumeFavorActivity) _activity;
			activity.showNormal();
			// If rows remain, a redraw is enough. If the list is now empty, the list helper is
			// asked to refresh and reload it instead.
			if (resultList.size() > 0) {
				adapter.notifyDataSetChanged();
			} else {
				listViewHelper.refresh();
			}
		} else {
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
	
	public void onDestroy() {
		super.onDestroy();
		// Leaving the fragment also makes the host exit edit mode and clears any pending row
		// removal.
		MyResumeFavorActivity activity = (MyResumeFavorActivity) _activity;
		activity.showNormal();
		pos=-1;
	}
	
	public void onResume() {
		super.onResume();
		// Only a pending index triggers a removal. pos is reset either way, so one removal happens
		// per set.
		if(pos>=0){
			resultList.remove(pos);
			if (resultList.size() > 0) {
				adapter.notifyDataSetChanged();
			} else {
				listViewHelper.refresh();
			}
		}
		pos=-1;
	}
}
