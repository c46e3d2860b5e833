/*
 * Tests the company's screen of favourited resumes against the local test server. favourites()
 * builds the data through the app's own API; each test then drives MyResumeFavorActivity through
 * Robolectric. Page 0 of its pager lists favours of type "2" and page 1 lists favours of type "3"
 * tied to a recruit. Every check on a list first waits, through TestServer.waitFor, for the
 * asynchronous load to reach the expected row count.
 */
package com.fennotec.ui.me;

import static com.fennotec.ui.worker.Hiring.list;
import static com.fennotec.ui.worker.Hiring.page;
import static com.fennotec.ui.worker.Hiring.rows;
import static com.fennotec.ui.worker.Hiring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.MyResumeFavorList;
import com.fennotec.ui.worker.Hiring;
import com.fennotec.ui.worker.WorkerDetailActivity;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Robolectric runs the activity in the JVM, and each test starts from a fresh server in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class MyResumeFavorActivityTest {
	/**
	 * The application context whose api field is the client both the test and the screens call.
	 */
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		// Animations an earlier test left running would hold up the frames of these (a static list).
		ValueAnimator.clearAllAnimations();
		TestServer.start();
		// Taken only after start(), so ac is the context that start() set up.
		ac = TestServer.ac();
	}

	/** A company that favoured two workers' resumes and one resume received for its recruit. */
	private void favourites() throws Exception {
		String[] resumes = { Hiring.worker("甲", "1", "1011", "11"), Hiring.worker("乙", "0", "1011", "11") };
		Hiring.company(false);
		String recruitId = Hiring.recruit();
		// Three favours: i=0 gives resume 甲 with type "2", i=1 gives resume 乙 with type "2", and
		// i=2 gives 甲 again with type "3" and the recruit id. Page 0 should therefore hold 2 rows
		// and page 1 hold 1 row.
		for (int i = 0; i < 3; i++) {
			TestServer.Reply r = new TestServer.Reply();
			ac.api.addFavor(r, resumes[i % 2], i < 2 ? "2" : "3", i < 2 ? null : recruitId);
			// await() blocks until the asynchronous call replies, so each favour is stored before
			// the next one is made.
			assertTrue(r.await().isOK());
		}
	}

	/** Both tabs list their favourites; edit, select all and cancel unfavour them in one request. */
	@Test
	public void bothTabsEditSelectAllAndBatchUnfavour() throws Exception {
		favourites();
		MyResumeFavorActivity a = Robolectric.buildActivity(MyResumeFavorActivity.class).setup().get();
		// Both pages load on their own, so the test waits for both counts before it touches either
		// list.
		TestServer.waitFor(() -> rows(page(a, 0)) == 2 && rows(page(a, 1)) == 1);
		Hiring.tapRow(list(page(a, 0)), 0);
		// The favour made last (乙) is expected at the top, and its sex code "0" shows as 女.
		assertEquals("乙", text(list(page(a, 0)).getChildAt(0), R.id.workerName));
		assertEquals("女", text(list(page(a, 0)).getChildAt(0), R.id.sex));
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(WorkerDetailActivity.class.getName(), opened.getComponent().getClassName());

		TextView right = a.findViewById(R.id.right_tv);
		// Toggling edit mode turns the title button into 完成 and shows the bottom bar.
		right.performClick();
		assertEquals("完成", right.getText().toString());
		View p0 = page(a, 0).getView();
		assertEquals(View.VISIBLE, p0.findViewById(R.id.cancelArea).getVisibility());
		CheckBox all = p0.findViewById(R.id.allCheck);
		Hiring.tapRow(list(page(a, 0)), 1);
		// With one of two rows ticked, "all" stays unticked; ticking the other row ticks it.
		assertFalse(all.isChecked());
		Hiring.tapRow(list(page(a, 0)), 0);
		assertTrue(all.isChecked());
		// In edit mode a tap only selects a row, so no further screen has been started since the
		// detail screen was consumed.
		assertTrue(shadowOf(a).getNextStartedActivity() == null);
		p0.findViewById(R.id.cancelFavor).performClick();
		// A single tap unfavours both selected rows; the list empties and edit mode ends.
		TestServer.waitFor(() -> rows(page(a, 0)) == 0);
		assertEquals("编辑", right.getText().toString());
		// The bar only reaches GONE after the main looper has run a second ahead.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, p0.findViewById(R.id.cancelArea).getVisibility());
		// Asks the server directly, which proves the removal was stored and not just hidden on
		// screen.
		assertEquals(0, ((MyResumeFavorList) ac.api.getMyResumeFavorList("2", "1", "10")).getContent().size());

		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		// Page 1 holds the received resume favoured with the recruit; its work type label is what
		// the test checks.
		assertEquals("木工师傅", text(list(page(a, 1)).getChildAt(0), R.id.workType));
		right.performClick();
		View p1 = page(a, 1).getView();
		// Here "select all" ticks every row in one step instead of tapping each row.
		p1.findViewById(R.id.allCheck).performClick();
		p1.findViewById(R.id.cancelFavor).performClick();
		TestServer.waitFor(() -> rows(page(a, 1)) == 0);
	}

	/** A received resume opened from its favourite shows as favoured; unfavoured there, its row leaves the list on return. */
	@Test
	public void unfavourInDetailDropsTheRow() throws Exception {
		favourites();
		// The controller is kept so the list screen can be stopped and later restarted around the
		// detail screen.
		ActivityController<MyResumeFavorActivity> c = Robolectric.buildActivity(MyResumeFavorActivity.class).setup();
		MyResumeFavorActivity a = c.get();
		TestServer.waitFor(() -> rows(page(a, 1)) == 1);
		Hiring.tapRow(list(page(a, 1)), 0);
		Intent opened = shadowOf(a).getNextStartedActivity();
		// The list is taken through pause and stop, as if it were covered by the detail screen.
		c.pause().stop();
		ReceivedWorkerDetailActivity d = Robolectric.buildActivity(ReceivedWorkerDetailActivity.class, opened).setup().get();
		TestServer.waitFor(() -> "甲".equals(text(d, R.id.contactName)));
		// The favourite drawable on the title button shows that the resume is favoured.
		assertEquals(R.drawable.icon_me_favorite, shadowOf(((ImageView) d.findViewById(R.id.right_ib)).getDrawable()).getCreatedFromResId());
		d.findViewById(R.id.right_ib).performClick();
		Hiring.toast("取消收藏成功");
		d.finish();
		// Restarting the list screen must reload it, because nothing passes a result back; the
		// unfavoured row is gone.
		c.restart().start().resume();
		TestServer.waitFor(() -> rows(page(a, 1)) == 0);
	}
}
