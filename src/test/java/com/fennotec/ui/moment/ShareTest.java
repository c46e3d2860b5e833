/*
 * Tests the message wall (Share) screens against the test server, as a user signed up in setUp.
 * Posts are made either through the composer screen or directly with Community.ok. The tests then
 * follow them into the wall list, the detail screen, the picture viewer and the share menu.
 * Results are handed back with back() so that rows can update. Every list read waits through
 * Community.list for the asynchronous load.
 */
package com.fennotec.ui.moment;

import static com.fennotec.ui.moment.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.model.ShareList;
import com.fennotec.ui.common.ImageViewerActivity;
import com.fennotec.ui.common.ReportActivity;
import com.fennotec.ui.main.MomentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The message wall: posting, the post's detail, likes, comments, the share menu, pictures. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
		// Every test acts as a fresh signed-in user.
		TestServer.signUp();
	}

	@Test
	public void postWithPicturesThenLikeCommentAndTheRowFollows() throws Exception {
		MomentFragment moment = new MomentFragment();
		BaseActivity host = host(moment);
		((ViewPager) moment.getView().findViewById(R.id.pager)).setCurrentItem(1);
		moment.getView().findViewById(R.id.right_ib).performClick();
		assertEquals(4000, shadowOf(host).peekNextStartedActivityForResult().requestCode);
		AddShareActivity1 add = next(host, AddShareActivity1.class);
		ViewGroup images = add.findViewById(R.id.images);
		pick(add, images.getChildAt(0));
		pick(add, images.getChildAt(1));
		// Each picked picture adds a child, and one more child stays for adding: two picks give
		// three children.
		assertEquals(3, images.getChildCount());

		// the composer's viewer: unticking the first picture drops it
		images.getChildAt(0).performClick();
		ImageViewerActivity viewer = next(add, ImageViewerActivity.class);
		CheckBox box = viewer.findViewById(R.id.checkbox);
		// In the composer's viewer the tick box is shown and ticked for a chosen picture.
		assertTrue(box.isShown() && box.isChecked());
		box.performClick();
		viewer.finish();
		back(viewer, add);
		// The unticked picture is dropped when the result comes back.
		assertEquals(2, images.getChildCount());

		((EditText) add.findViewById(R.id.content)).setText("今天工地收工早");
		add.findViewById(R.id.right_tv).performClick();
		TestServer.waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		moment.refresh();
		// The wall is the tab's second child fragment.
		ShareListFragment wall = (ShareListFragment) moment.getChildFragmentManager().getFragments().get(1);
		ListView lv = list(wall.getView(), l -> "今天工地收工早".equals(text(row(l, 0), R.id.content)));
		// Only the picture still ticked was uploaded.
		assertEquals(1, ((GridView) row(lv, 0).findViewById(R.id.gridView)).getAdapter().getCount());

		lv.performItemClick(null, 0, 0);
		ShareDetailActivity detail = next(host, ShareDetailActivity.class);
		ListView dl = list(detail.getWindow().getDecorView(), 2);
		// The icon likes the post (count 1); the count label then toggles the like off (0) and on
		// again (1).
		row(dl, 0).findViewById(R.id.zanIcon).performClick();
		TestServer.waitFor(() -> "1".equals(text(row(dl, 0), R.id.zan)));
		row(dl, 0).findViewById(R.id.zan).performClick();
		TestServer.waitFor(() -> "0".equals(text(row(dl, 0), R.id.zan)));
		row(dl, 0).findViewById(R.id.zan).performClick();
		TestServer.waitFor(() -> "1".equals(text(row(dl, 0), R.id.zan)));

		((EditText) detail.findViewById(R.id.input)).setText("辛苦了");
		detail.findViewById(R.id.submit).performClick();
		// Row 1 becomes a comment row once the comment has been posted and reloaded.
		TestServer.waitFor(() -> dl.getAdapter().getItemViewType(1) == 1);
		assertEquals("辛苦了", text(row(dl, 1), R.id.content));

		detail.finish();
		// The wall row takes its like and comment counts from the detail screen's result.
		back(detail, host);
		assertEquals("1", text(row(lv, 0), R.id.zan));
		assertEquals("1", text(row(lv, 0), R.id.comment));
	}

	@Test
	public void shareMenuSendsTheLinkAndReports() throws Exception {
		ok(r -> ac.api.addShare(r, "招两个钢筋工", new ArrayList<File>()));
		// Page 1 with a size of 1 holds only the newest post, which is the one just made.
		ShareList.Share share = ((ShareList) ac.api.getShareList("1", "1")).getContent().get(0);
		Bundle b = new Bundle();
		b.putString("id", share.getShare_id());
		// opened by id alone, as a push or "my comments" open it
		ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
				new Intent(ac, ShareDetailActivity.class).putExtras(b)).setup().get();
		ListView dl = list(detail.getWindow().getDecorView(), 2);
		row(dl, 0).findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		// The app wraps its send intent in a chooser, so the send intent is the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the post's link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(share.getShare_url()));

		row(dl, 0).findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
		Intent report = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		// The report screen gets the post's id as its "id" extra.
		assertEquals(share.getShare_id(), report.getStringExtra("id"));

		// the like works on a post opened by id
		row(dl, 0).findViewById(R.id.zan).performClick();
		TestServer.waitFor(() -> "1".equals(text(row(dl, 0), R.id.zan)));
	}

	@Test
	public void aPostShowsAllItsCommentsOldestFirst() throws Exception {
		ok(r -> ac.api.addShare(r, "工地招小工", new ArrayList<File>()));
		String id = ((ShareList) ac.api.getShareList("1", "1")).getContent().get(0).getShare_id();
		// c is a fresh variable for each lambda, so each comment gets its own text.
		for (int i = 1; i <= 6; i++) {
			String c = "评论" + i;
			ok(r -> ac.api.addShareComment(r, id, c));
		}
		ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
				new Intent(ac, ShareDetailActivity.class).putExtra("id", id)).setup().get();
		// Six rows: the header and the first five comments.
		ListView dl = list(detail.getWindow().getDecorView(), 6);
		// The header counts all six comments, not just those loaded so far.
		assertEquals("6", text(row(dl, 0), R.id.comment));
		assertEquals("评论1", text(row(dl, 1), R.id.content));
		// the end of the list in sight loads the next page, without a second header
		TestServer.waitFor(() -> dl.getAdapter().getCount() == 7 && row(dl, 6) != null);
		assertEquals("评论6", text(row(dl, 6), R.id.content));
	}

	@Test
	public void picturesOpenFullScreenFromAPost() throws Exception {
		// Two picture files, uploaded with the post.
		ArrayList<File> pics = new ArrayList<File>(Arrays.asList(png("a"), png("b")));
		ok(r -> ac.api.addShare(r, "宿舍新床", pics));
		MomentFragment moment = new MomentFragment();
		BaseActivity host = host(moment);
		ShareListFragment wall = (ShareListFragment) moment.getChildFragmentManager().getFragments().get(1);
		ListView lv = list(wall.getView(), l -> "宿舍新床".equals(text(row(l, 0), R.id.content)));
		GridView grid = row(lv, 0).findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// The second picture of the grid opens the viewer on that same picture.
		grid.performItemClick(null, 1, 1);
		ImageViewerActivity viewer = next(host, ImageViewerActivity.class);
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
		// Outside the composer the viewer shows no tick box.
		assertFalse(viewer.findViewById(R.id.checkbox).isShown());
	}
}
