package com.fennotec.api;

import com.fennotec.model.Result;

/**
 * 接口回调；tag 为 ApiClient 的方法名
 */
public interface ApiCallback {
	void onApiStart(String tag);

	void onApiLoading(long count, long current, String tag);

	void onApiSuccess(Result res, String tag);

	void onApiFailure(Throwable t, int errorNo, String strMsg, String tag);

	void onParseError(String tag);
}
