/*
 * Base view for one list row. A subclass names its layout and binds its views once, and the
 * adapter then hands it a bean per position through setBean. As an ApiCallback, a row can start
 * requests itself: success is ignored by default, while failures and parse errors are passed on to
 * the hosting BaseActivity.
 */
package com.fennotec.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.fennotec.AppContext;
import com.fennotec.api.ApiCallback;
import com.fennotec.base.BaseActivity;
import com.fennotec.model.Result;
import com.shizhefei.view.listviewhelper.ListViewHelper;

import java.util.List;

/**
 * 列表行模板：先取应用与页面，再加载 getLayoutId() 为 root，最后 initView()
 */
public abstract class BaseTpl<T> extends FrameLayout implements ApiCallback {
	protected AppContext ac;
	protected BaseActivity _activity;
	protected View root;
	protected BaseAdapter adapter;
	protected List<T> data;
	protected AbsListView absListView;
	protected ListViewHelper listViewHelper;

	public BaseTpl(Context context) {
		super(context);
		init();
	}

	public BaseTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Runs inside the constructor, before any subclass field initializers, so getLayoutId and
	 * initView must not rely on such fields.
	 */
	private void init() {
		ac = (AppContext) getContext().getApplicationContext();
		// Stays null for a non-activity context; the failure callbacks check for that.
		if (getContext() instanceof BaseActivity)
			_activity = (BaseActivity) getContext();
		// The frame supplies the layout params without attaching the view; addView then makes root
		// the only child.
		root = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
		addView(root);
		initView();
	}

	/**
	 * Gives the row the adapter, list and helper it lives in. ShareTpl calls adapter after
	 * changing a bean, so this must be set first.
	 */
	public void config(BaseAdapter adapter, List<T> data, AbsListView absListView, ListViewHelper listViewHelper) {
		this.adapter = adapter;
		this.data = data;
		this.absListView = absListView;
		this.listViewHelper = listViewHelper;
	}

	/**
	 * The cast is unchecked, so a wrong view type fails with ClassCastException where the caller
	 * assigns the result.
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V findView(int id) {
		return (V) root.findViewById(id);
	}

	protected abstract void initView();

	protected abstract int getLayoutId();

	public abstract void setBean(T bean, int position);

	@Override
	public void onApiStart(String tag) {
	}

	@Override
	public void onApiLoading(long count, long current, String tag) {
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		if (_activity != null)
			_activity.onApiFailure(t, errorNo, strMsg, tag);
	}

	@Override
	public void onParseError(String tag) {
		if (_activity != null)
			_activity.onParseError(tag);
	}
}
