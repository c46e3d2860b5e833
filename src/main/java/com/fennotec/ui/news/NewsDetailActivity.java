/*
 * Shows one news article: it requests the article using the "id" string from the activity's bundle
 * and shows the top bar's progress indicator while the request runs. On an OK result it fills the
 * title, author and date views and loads the article's page into a web view. Error codes go to the
 * app context's handler, and a failed request only hides the progress indicator. The back button
 * opens the main activity before finishing this one.
 */
package com.fennotec.ui.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.model.NewsDetail;
import com.fennotec.model.Result;
import com.fennotec.ui.MainActivity;
import com.fennotec.utils.UIHelper;

public class NewsDetailActivity extends BaseActivity {


	private CTopbarView topbar;
	private TextView title_tv;
	private TextView origin_tv;
	private TextView date_tv;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initView();
		loadData();
	}

	private void initView(){
		topbar = findView(R.id.topbar);
		topbar.setTitle("资讯详情");
		topbar.setLeftImageButton(R.drawable.c_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back opens MainActivity first and then finishes, rather than only
				// returning to whatever screen lies below.
				UIHelper.jump(_activity, MainActivity.class);
				finish();
			}
		});
		title_tv = findView(R.id.title);
		origin_tv = findView(R.id.origin);
		date_tv = findView(R.id.date);
		mWebView = findView(R.id.content);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setDefaultFontSize(13);
		// Color 0 is fully transparent, so the layout's background shows through the web content.
		mWebView.setBackgroundColor(0);
	}



	private void loadData(){
		// The answer arrives later through onApiSuccess or onApiFailure, which both clear the
		// progress indicator shown in onApiStart.
		ac.api.getNews(this, mBundle.getString("id"));
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		if (res.isOK()) {
			render(res);
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void render(Result res){
		// Only a NewsDetail result is rendered; an OK result of any other type leaves the views
		// empty.
		if(res instanceof  NewsDetail){
			NewsDetail news = (NewsDetail) res;
			title_tv.setText(news.getContent().getTitle());
			origin_tv.setText(news.getContent().getAuthor());
			date_tv.setText(news.getContent().getAdd_time());
			// The page address is the server prefix joined with the article's relative url, then
			// passed through AppContext.server before loading.
			mWebView.loadUrl(AppContext.server("http://203.0.113.51/RecruitApp/" + news.getContent().getUrl()));
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
	}

}
