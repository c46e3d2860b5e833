package com.fennotec.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.fennotec.AppContext;
import com.fennotec.AppManager;
import com.fennotec.api.ApiCallback;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

/**
 * 所有页面的基类：应用对象、传入参数、加载状态与加载对话框、接口回调
 */
public class BaseActivity extends FragmentActivity implements ApiCallback {
	protected AppContext ac;
	protected BaseActivity _activity;
	protected FragmentManager fm;
	/** 传入的参数，没有时为 null */
	protected Bundle mBundle;
	protected LoadViewHelper loadViewHelper;
	private Dialog loadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AppContext) getApplication();
		_activity = this;
		fm = getSupportFragmentManager();
		mBundle = getIntent().getExtras();
		loadViewHelper = new LoadViewHelper(this);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		hideLoadingDlg();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/** 这里的页面没有侧滑返回，只用返回键关闭，所以开关不起作用 */
	public void setSwipeBackEnable(boolean enable) {
	}

	/** 带参数返回结果 */
	public void setResult(int resultCode, Bundle extras) {
		Intent data = new Intent();
		data.putExtras(extras);
		setResult(resultCode, data);
	}

	public void showLoadingDlg() {
		if (loadingDlg == null) {
			loadingDlg = new Dialog(this);
			loadingDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDlg.setContentView(new ProgressBar(this));
			loadingDlg.setCancelable(false);
		}
		if (!isFinishing())
			loadingDlg.show();
	}

	public void hideLoadingDlg() {
		if (loadingDlg != null && loadingDlg.isShowing())
			loadingDlg.dismiss();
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
		hideLoadingDlg();
		UIHelper.t(this, "网络连接失败，请稍后再试");
	}

	@Override
	public void onParseError(String tag) {
		hideLoadingDlg();
		UIHelper.t(this, "数据解析错误");
	}
}
