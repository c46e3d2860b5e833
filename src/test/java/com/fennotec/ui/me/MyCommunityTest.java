/*
 * Tests the community pages under me: my activities with their message reminder, and my comments
 * on activities and on shares. Data is made through the API by switching users: signUp makes the
 * new user current, and saveUser switches back to an earlier one. The Community helpers create
 * activities, check API replies, and find the lists and rows read here. Each test then builds the
 * screen as the user whose view it checks.
 */
package com.fennotec.ui.me;

import static com.fennotec.ui.moment.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.ShareList;
import com.fennotec.model.User;
import com.fennotec.ui.moment.ShareDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The community pages under "me": my activities with the message reminder, and my comments. */
@RunWith(RobolectricTestRunner.class)
public class MyCommunityTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	private static View tab(FragmentActivity screen, int i) {
		// The tab's fragment is taken by its place in the fragment manager, index 0 for the first
		// tab.
		return screen.getSupportFragmentManager().getFragments().get(i).getView();
	}

	@Test
	public void joinedAndPublishedTabsTheReminderAndTheMessages() throws Exception {
		// The publisher creates the activity; the joiner, current after the second signUp, joins
		// it and comments.
		User.Content publisher = TestServer.signUp();
		String id = activity("周日包饺子");
		User.Content joiner = TestServer.signUp();
		ok(r -> ac.api.addHuoDongJoin(r, id, "13900000003", "我会擀皮"));
		ok(r -> ac.api.addHuoDongComment(r, id, "几点开始"));

		MyHuoDongActivity mine = Robolectric.buildActivity(MyHuoDongActivity.class).setup().get();
		// As the joiner, the joined tab lists the activity.
		ListView joined = list(tab(mine, 0), 1);
		assertEquals("周日包饺子", text(row(joined, 0), R.id.huodongName));

		// Switching back to the publisher, the published tab has the reminder row above the
		// activity, counting the join and the comment.
		ac.saveUser(publisher);
		mine = Robolectric.buildActivity(MyHuoDongActivity.class).setup().get();
		ListView published = list(tab(mine, 1), 2);
		assertEquals("2条新消息", text(row(published, 0), R.id.message));
		assertEquals("周日包饺子", text(row(published, 1), R.id.huodongName));
		// Row 1 is the activity, so the started intent carries its id.
		published.performItemClick(null, 1, 1);
		assertEquals(id, shadowOf(mine).getNextStartedActivity().getStringExtra("id"));

		// The reminder row opens the messages: the comment first, then the join with the joiner's
		// name.
		published.performItemClick(null, 0, 0);
		MyHuodongMessageActivity messages = next(mine, MyHuodongMessageActivity.class);
		ListView ml = list(messages.getWindow().getDecorView(), 2);
		assertEquals("几点开始", text(row(ml, 0), R.id.content));
		assertEquals(joiner.getName(), text(row(ml, 1), R.id.name));
		// The messages screen is finished and control goes back to the activities screen, which
		// reloads its tabs.
		messages.finish();
		back(messages, mine);
		// read now, so the reminder is gone
		list(tab(mine, 1), 1);
	}

	@Test
	public void commentTabsOpenTheirRecordButNotACancelledActivity() throws Exception {
		// The publisher creates an activity and a share; the second user comments on both; then
		// the publisher cancels the activity and the commenter is made current again.
		User.Content publisher = TestServer.signUp();
		String id = activity("夜跑");
		ok(r -> ac.api.addShare(r, "求拼车回老家", new ArrayList<File>()));
		// The share's id is read from the first item getShareList returns.
		String shareId = ((ShareList) ac.api.getShareList("1", "1")).getContent().get(0).getShare_id();
		User.Content me = TestServer.signUp();
		ok(r -> ac.api.addHuoDongComment(r, id, "我跑五公里"));
		ok(r -> ac.api.addShareComment(r, shareId, "我也回"));
		ac.saveUser(publisher);
		ok(r -> ac.api.cancelHuoDong(r, id));
		ac.saveUser(me);

		MyCommetActivity comments = Robolectric.buildActivity(MyCommetActivity.class).setup().get();
		ListView acts = list(tab(comments, 0), 1);
		assertEquals("我跑五公里", text(row(acts, 0), R.id.comment));
		assertEquals("夜跑", text(row(acts, 0), R.id.content));
		// A comment on a cancelled activity shows a toast and starts nothing.
		acts.performItemClick(null, 0, 0);
		assertEquals("该活动已经取消,无法查看", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(comments).getNextStartedActivity());

		ListView walls = list(tab(comments, 1), 1);
		assertEquals("我也回", text(row(walls, 0), R.id.comment));
		// A share comment opens the share's detail with its id.
		walls.performItemClick(null, 0, 0);
		Intent open = shadowOf(comments).getNextStartedActivity();
		assertEquals(ShareDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(shareId, open.getStringExtra("id"));

		// recreated, as after a rotation: each tab keeps its kind of comment
		MyCommetActivity again = Robolectric.buildActivity(MyCommetActivity.class).setup().recreate().get();
		assertEquals("夜跑", text(row(list(tab(again, 0), 1), 0), R.id.content));
		assertEquals("我也回", text(row(list(tab(again, 1), 1), 0), R.id.comment));
	}
}
