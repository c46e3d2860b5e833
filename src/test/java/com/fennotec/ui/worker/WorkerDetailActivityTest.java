package com.fennotec.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.MyResumeFavorList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkerDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	static int favourites() throws Exception {
		return ((MyResumeFavorList) TestServer.ac().api.getMyResumeFavorList("2", "1", "10")).getContent().size();
	}

	/** The worker list opens a resume with its id; more details open on demand; the star favours and unfavours it. */
	@Test
	public void readResumeMoreDetailsAndFavour() throws Exception {
		String resumeId = Hiring.worker("王木匠", "1", "1011", "11");
		Hiring.company(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerDetailActivity.class).putExtra("id", resumeId);
		WorkerDetailActivity a = Robolectric.buildActivity(WorkerDetailActivity.class, intent).setup().get();
		TextView name = a.findViewById(R.id.workerName);
		TestServer.waitFor(() -> "王木匠".equals(name.getText().toString()));
		assertEquals("男", ((TextView) a.findViewById(R.id.sex)).getText().toString());
		assertEquals("木工/木工师傅", ((TextView) a.findViewById(R.id.workType)).getText().toString());
		assertEquals("13900000000", ((TextView) a.findViewById(R.id.tel)).getText().toString());

		View more = a.findViewById(R.id.moreDetailArea);
		assertEquals(View.GONE, more.getVisibility());
		a.findViewById(R.id.moreDetail_ll).performClick();
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals("收起", ((CheckBox) a.findViewById(R.id.moreDetail)).getText().toString());
		assertEquals("初中", ((TextView) a.findViewById(R.id.degree)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.eduExperience)).getText().toString().startsWith("2005-2008 一中"));

		View star = a.findViewById(R.id.right_ib);
		assertEquals(View.VISIBLE, star.getVisibility());
		star.performClick();
		TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, favourites());
		star.performClick();
		TestServer.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, favourites());
	}
}
