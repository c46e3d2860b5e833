/*
 * Loads a page in a WebView, passing the url extra through AppContext.server first. The top bar
 * shows the title extra, and when that is empty the page's own title replaces it as it arrives.
 */
package com.fennotec.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

/**
 * 网页：打开参数 url 的页面，标题为空时用网页的标题
 */
public class WebViewActivity extends BaseActivity {
	private CTopbarView topbar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		topbar = findView(R.id.topbar);
		topbar.setTitle(mBundle.getString("title")).setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		webView = findView(R.id.webView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Checked on every title event, so a supplied title is never overwritten.
				if (TextUtils.isEmpty(mBundle.getString("title"))) {
					topbar.setTitle(title);
				}
			}
		});
		webView.loadUrl(AppContext.server(mBundle.getString("url")));
	}
}
