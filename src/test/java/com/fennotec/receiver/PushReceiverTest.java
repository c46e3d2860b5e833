/*
 * Feeds push messages to the app as the push client would and follows where they lead. Each
 * notification must open the main screen and from there the detail screen its type names. The
 * messages list must then keep all four messages, newest first. Each PUSHES row holds a type, the
 * id key, the id and the title, and SCREENS holds the detail screen for the same index.
 */
package com.fennotec.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.model.PushModel;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.main.MePersonalFragment;
import com.fennotec.ui.me.MyMessageListActivity;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.ui.moment.ShareDetailActivity;
import com.fennotec.ui.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import push.PushClient;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	static final String[][] PUSHES = { { "8", "news_id", "1", "资讯被赞" }, { "3", "activity_id", "5", "活动有人报名" },
			{ "4", "share_id", "6", "顺平被赞" }, { "2", "recruit_id", "7", "招聘被评论" } };
	/**
	 * Index-aligned with PUSHES; null means the message must start no screen.
	 */
	static final Class<?>[] SCREENS = { NewsDetailActivity.class, HuoDongDetailActivity.class, ShareDetailActivity.class, null };

	/** Plays the push server; returns the notification the app posted. */
	static Notification deliver(AppContext ac, String[] p) {
		// The JSON is built from one PUSHES row: the type, the id under its own key, and the title
		// the notification must show.
		PushClient.deliver(ac, "{\"type\":\"" + p[0] + "\",\"" + p[1] + "\":\"" + p[2] + "\",\"title\":\"" + p[3]
				+ "\",\"content\":\"点击查看\",\"add_time\":\"2024-03-05 10:00\"}");
		ShadowLooper.idleMainLooper();
		List<Notification> all = shadowOf((NotificationManager) ac.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The last entry in the shadow manager's list is the notification just posted.
		Notification n = all.get(all.size() - 1);
		assertEquals(p[3], shadowOf(n).getContentTitle());
		return n;
	}

	/** The screen the message names was opened with its id, or none (job ads). */
	static void opened(Activity from, int i) {
		if (SCREENS[i] == null)
			assertNull(shadowOf(from).getNextStartedActivity());
		else
			assertEquals(PUSHES[i][2], Screens.started(from, SCREENS[i], -1).getStringExtra("id"));
	}

	/** Each message's notification opens the main screen and on to its article, activity or post; my messages keeps them. */
	@Test
	public void messagesAreKeptAndOpenTheirScreens() throws Exception {
		TestServer.start();
		AppContext ac = TestServer.ac();
		TestServer.signUp();
		for (int i = 0; i < PUSHES.length; i++)
			opened(Screens.open(MainActivity.class, shadowOf(deliver(ac, PUSHES[i]).contentIntent).getSavedIntent()), i);

		MainActivity main = Screens.open(MainActivity.class);
		main.findViewById(R.id.tab_6).performClick();
		View me = Screens.fragment(main, MePersonalFragment.class).getView();
		// The pushes set the red dot on the me tab; opening my messages must clear both the dot
		// and the stored show_red flag.
		assertEquals(View.VISIBLE, me.findViewById(R.id.redDot).getVisibility());
		me.findViewById(R.id.message).performClick();
		MyMessageListActivity messages = Screens.open(MyMessageListActivity.class,
				Screens.started(main, MyMessageListActivity.class, -1));
		assertEquals(View.GONE, me.findViewById(R.id.redDot).getVisibility());
		assertFalse(ac.getBoolean("show_red"));

		// newest first, once the list is back in place of the loading view
		TestServer.waitFor(() -> messages.findViewById(R.id.pullToRefreshListView) != null);
		ListView list = messages.findViewById(R.id.pullToRefreshListView);
		assertEquals(4, list.getAdapter().getCount());
		for (int row = 0; row < 4; row++) {
			// Rows run newest first, so row r holds PUSHES[3 - r]; tapping it must open the same
			// screen as that message's notification.
			assertEquals(PUSHES[3 - row][3], ((PushModel) list.getAdapter().getItem(row)).getTitle());
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			opened(messages, 3 - row);
		}
	}
}
