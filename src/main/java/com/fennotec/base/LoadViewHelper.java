/*
 * Swaps the view in one parent slot between the real content and lazily inflated loading, failure
 * and empty views. init must run first: it records the given view as both content and current, and
 * show() then replaces whatever is current at the same child index, reusing the content's layout
 * params so every state view fills the same space.
 */
package com.fennotec.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennotec.R;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.ILoadViewFactory;

/**
 * 加载状态：在内容的位置换上加载中、加载失败（点击重试）或无数据的视图
 */
public class LoadViewHelper implements ILoadViewFactory.ILoadView {
	private Context context;
	private View content;
	/**
	 * The view now in the slot; compared by identity so repeating the same state does nothing.
	 */
	private View current;
	private View loading;
	private View fail;
	private View empty;
	private View.OnClickListener retry;

	public LoadViewHelper(Context context) {
		this.context = context;
	}

	@Override
	public void init(View switchView, View.OnClickListener onClickRefresh) {
		content = current = switchView;
		retry = onClickRefresh;
	}

	private void show(View view) {
		if (view == current || content == null)
			return;
		ViewGroup parent = (ViewGroup) current.getParent();
		int index = parent.indexOfChild(current);
		parent.removeViewAt(index);
		parent.addView(view, index, content.getLayoutParams());
		current = view;
	}

	private View inflate(int layoutId) {
		return View.inflate(context, layoutId, null);
	}

	@Override
	public void showLoading() {
		if (loading == null)
			loading = inflate(R.layout.load_ing);
		show(loading);
	}

	@Override
	public void showFail() {
		if (fail == null) {
			fail = inflate(R.layout.load_error);
			// The retry listener is attached once, at inflation, so it is the one passed to init
			// before the first failure.
			fail.setOnClickListener(retry);
		}
		show(fail);
	}

	@Override
	public void showEmpty() {
		if (empty == null)
			empty = inflate(R.layout.load_empty);
		show(empty);
	}

	@Override
	public void tipFail() {
		UIHelper.t(context, "网络连接失败，请稍后再试");
	}

	@Override
	public void restore() {
		show(content);
	}
}
