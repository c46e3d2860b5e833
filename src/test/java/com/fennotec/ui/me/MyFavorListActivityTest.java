/*
 * Tests the favourite jobs list for a new user who favoured two jobs through the API before the
 * screen opens. Edit mode turns rows into a selection, with an all-check box, that cancelCancels
 * removes in a batch; unfavouring from a job's own page removes its row when the list resumes.
 * favourites() confirms the result on the server.
 */
package com.fennotec.ui.me;

import static com.fennotec.TestServer.waitFor;
import static com.fennotec.ui.Jobs.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.ListView;

import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.ui.recruit.RecruitDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFavorListActivityTest {
	private ActivityController<MyFavorListActivity> screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		company("收藏木作", "101", "1011", "23.2", "113.2");
		// Two jobs of one company are favoured by the user who signs up next.
		String[] jobs = { recruit("21", "3000", "5000"), recruit("22", "3000", "5000") };
		TestServer.signUp();
		for (String id : jobs) { // favoured as the job screen does
			TestServer.Reply r = new TestServer.Reply();
			TestServer.ac().api.addFavor(r, id, "1", null);
			r.await();
		}
		screen = Robolectric.buildActivity(MyFavorListActivity.class).setup();
		list = list(screen.get());
		// The list loads after the screen is built, so the wait holds until both favourites show.
		waitFor(() -> list.getCount() == 2);
		assertEquals("泥瓦工", text(row(list, 0), R.id.recruitName));
	}

	@Test
	public void editModeAndBatchUnfavour() throws Exception {
		MyFavorListActivity a = screen.get();
		// The right title button toggles edit mode, and its label turns to 完成.
		tap(a, R.id.right_tv);
		assertEquals("完成", text(a, R.id.right_tv));
		// Cancelling with nothing selected is refused with a toast.
		tap(a, R.id.cancelFavor);
		toast("请选择");
		// One of two rows is selected, so the all-check box stays unchecked.
		tapRow(list, 0);
		assertFalse(((CheckBox) a.findViewById(R.id.allCheck)).isChecked());
		tap(a, R.id.cancelFavor);
		toast("取消收藏成功");
		// After the batch cancel, one row remains and the screen leaves edit mode, its label back
		// to 编辑.
		assertEquals(1, list.getCount());
		assertEquals("油漆工", text(row(list, 0), R.id.recruitName));
		assertEquals("编辑", text(a, R.id.right_tv));

		tap(a, R.id.right_tv);
		// Select all and cancel empties the list and the server's favourites.
		tap(a, R.id.allCheck);
		tap(a, R.id.cancelFavor);
		waitFor(() -> list.getCount() == 0);
		assertEquals(0, favourites().size());
	}

	@Test
	public void unfavourAJobFromItsPageRemovesItsRow() throws Exception {
		// The job page's right button unfavours; pausing and resuming the list reloads it without
		// that job.
		tapRow(list, 1);
		RecruitDetailActivity job = detail(started(screen.get()));
		tap(job, R.id.right_ib);
		toast("取消收藏成功");
		screen.pause().resume();
		assertEquals(1, list.getCount());
		assertEquals("泥瓦工", text(row(list, 0), R.id.recruitName));
		assertEquals(1, favourites().size());
	}
}
