/*
 * A small stand-in for the afinal HTTP library's AjaxCallBack (the com.midian.fastdevelop fork),
 * written for this project. Every callback arrives on the main thread; all are no-ops here.
 */
package com.midian.fastdevelop.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Progress; this stand-in does not report progress. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t, String requestTag) {
	}

	/** errorNo is the HTTP status code, or 0 when no response arrived. */
	public void onFailure(Throwable t, int errorNo, String strMsg, String requestTag) {
	}
}
