package com.fennotec.ui.worker;

import static com.fennotec.ui.worker.Hiring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.MyResumeFavorList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkerDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	static int favourites() throws Exception {
		return ((MyResumeFavorList) TestServer.ac().api.getMyResumeFavorList("2", "1", "10")).getContent().size();
	}

	/** The worker list opens a resume with its id; more details open on demand; the star favours and unfavours it, once the resume has loaded. */
	@Test
	public void readResumeMoreDetailsAndFavour() throws Exception {
		String resumeId = Hiring.worker("王木匠", "1", "1011", "11");
		Hiring.company(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerDetailActivity.class).putExtra("id", "999");
		WorkerDetailActivity none = Robolectric.buildActivity(WorkerDetailActivity.class, intent).setup().get();
		Hiring.toast("参数错误");
		assertEquals(View.GONE, none.findViewById(R.id.right_ib).getVisibility());

		intent.putExtra("id", resumeId);
		WorkerDetailActivity a = Robolectric.buildActivity(WorkerDetailActivity.class, intent).setup().get();
		TestServer.waitFor(() -> "王木匠".equals(text(a, R.id.workerName)));
		assertEquals("男", text(a, R.id.sex));
		assertEquals("木工/木工师傅", text(a, R.id.workType));
		assertEquals("13900000000", text(a, R.id.tel));

		View more = a.findViewById(R.id.moreDetailArea);
		assertEquals(View.GONE, more.getVisibility());
		a.findViewById(R.id.moreDetail_ll).performClick();
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals("收起", ((CheckBox) a.findViewById(R.id.moreDetail)).getText().toString());
		assertEquals("初中", text(a, R.id.degree));
		assertTrue(text(a, R.id.eduExperience).startsWith("2005-2008 一中"));

		View star = a.findViewById(R.id.right_ib);
		assertEquals(View.VISIBLE, star.getVisibility());
		star.performClick();
		Hiring.toast("收藏成功");
		assertEquals(1, favourites());
		star.performClick();
		Hiring.toast("取消收藏成功");
		assertEquals(0, favourites());
	}
}
