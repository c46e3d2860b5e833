/*
 * Tests the news tab against the test server. lists() waits until both of the news fragment's
 * pages have loaded two articles each, and checks each page's category by one known title. One
 * test goes from the main screen's tab to an article, whose text is loaded from the server's URL.
 * The other recreates the host activity and runs the same check on the restored fragment.
 */
package com.fennotec.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.model.NewsList;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.main.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Titles in adapter order, read from the items and not from views, so rows need no layout.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((NewsList.News) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	/** Each page's list, back in its page once loaded (the loading view stands in for it meanwhile). */
	static ListView[] lists(NewsFragment news) {
		ListView[] lists = new ListView[2];
		TestServer.waitFor(() -> {
			List<Fragment> pages = news.getChildFragmentManager().getFragments();
			// Pages may not be created yet, and a page's view is null until it exists, so each
			// round looks again.
			for (int i = 0; pages != null && i < pages.size() && i < 2; i++)
				lists[i] = pages.get(i).getView() == null ? null : pages.get(i).getView().findViewById(R.id.pullToRefreshListView);
			// Two articles on each page show that both loads have finished.
			return lists[0] != null && lists[1] != null && lists[0].getAdapter().getCount() == 2
					&& lists[1].getAdapter().getCount() == 2;
		});
		// One known title per page shows that each page holds its own category.
		assertTrue(titles(lists[0]).contains("求职面试的五个准备"));
		assertTrue(titles(lists[1]).contains("家具行业用工需求上升"));
		return lists;
	}

	/** The news tab lists both categories from the server; a row opens the article, whose page comes from the server too. */
	@Test
	public void bothCategoriesListAndOpenTheArticle() throws Exception {
		// The port of this server instance is part of the article URL checked below.
		String server = TestServer.start().port() + "";
		MainActivity main = Screens.open(MainActivity.class);
		main.findViewById(R.id.tab_4).performClick();
		ListView work = lists(Screens.fragment(main, NewsFragment.class))[0];

		int row = titles(work).indexOf("求职面试的五个准备");
		// Passes a real row view, built by the adapter, as a user's tap would.
		work.performItemClick(work.getAdapter().getView(row, null, work), row, work.getAdapter().getItemId(row));
		Intent open = Screens.started(main, NewsDetailActivity.class, -1);
		NewsDetailActivity article = Screens.open(NewsDetailActivity.class, open);
		TextView title = article.findViewById(R.id.title);
		TestServer.waitFor(() -> title.getText().length() > 0);
		assertEquals("求职面试的五个准备", title.getText().toString());
		assertEquals("编辑部", ((TextView) article.findViewById(R.id.origin)).getText().toString());
		assertEquals("2024-03-01 09:00", ((TextView) article.findViewById(R.id.date)).getText().toString());
		// The article's body is loaded into the WebView from the test server's address.
		assertEquals("http://127.0.0.1:" + server + "/RecruitApp/news/1.html",
				shadowOf((WebView) article.findViewById(R.id.content)).getLastLoadedUrl());

		// back goes to the main screen
		article.findViewById(R.id.left_ib).performClick();
		// Back starts the main screen and finishes the article.
		Screens.started(article, MainActivity.class, -1);
		assertTrue(article.isFinishing());
	}

	/** Recreated, as after a rotation, each page keeps its category. */
	@Test
	public void pagesKeepTheirCategoryWhenRecreated() throws Exception {
		TestServer.start();
		ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
		NewsFragment news = new NewsFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
		lists(news);
		// After recreation the restored fragment is the manager's first one, and its pages must
		// load the same categories again.
		lists((NewsFragment) host.recreate().get().getSupportFragmentManager().getFragments().get(0));
	}
}
