package com.fennotec.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennotec.AppContext;
import com.fennotec.api.ApiCallback;
import com.fennotec.model.Result;

/**
 * 所有 Fragment 的基类
 */
public class BaseFragment extends Fragment implements ApiCallback {
	protected AppContext ac;
	protected BaseActivity _activity;
	protected LoadViewHelper loadViewHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		_activity = (BaseActivity) activity;
		ac = (AppContext) activity.getApplication();
		loadViewHelper = new LoadViewHelper(activity);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View root, int id) {
		return (T) root.findViewById(id);
	}

	public LoadViewHelper getLoadViewHelper() {
		return loadViewHelper;
	}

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
		_activity.onApiFailure(t, errorNo, strMsg, tag);
	}

	@Override
	public void onParseError(String tag) {
		_activity.onParseError(tag);
	}
}
