package com.fennotec.api;

import com.fennotec.model.Result;

/**
 * ApiCallback 的空实现；请求失败和解析错误都转到 onError
 */
public class BaseApiCallback implements ApiCallback {
	public void onApiStart(String tag) {
	}

	public void onApiLoading(long count, long current, String tag) {
	}

	public void onApiSuccess(Result res, String tag) {
	}

	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		onError(tag);
	}

	public void onParseError(String tag) {
		onError(tag);
	}

	public void onError(String tag) {
	}
}
