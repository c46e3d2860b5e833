/*
 * Checks the app's ApiClient against the in-process server. It confirms that callbacks arrive on
 * the main thread with the request's tag, that a synchronous list pages until its total, that a
 * non-JSON body stops at the parse-error callback, and that a server error code ends as a toast.
 * Tests that point recruit.server elsewhere for one call restore it in finally, so later calls in
 * the same test and other tests reach the real server again.
 */
package com.fennotec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fennotec.AppContext;
import com.fennotec.TestServer;
import com.fennotec.adapter.datasource.NewsListDataSource;
import com.fennotec.model.BetaStatus;
import com.fennotec.model.NewsList;
import com.fennotec.model.Result;
import com.fennotec.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/** Records what an async call delivers, and on which thread. */
	static class Recorder implements ApiCallback {
		String successTag, failureTag;
		/**
		 * Each callback sets done last, so a test that waits on done sees the other fields already
		 * filled.
		 */
		boolean parseError, onMain, done;
		Result res;

		public void onApiStart(String tag) {
		}

		public void onApiLoading(long count, long current, String tag) {
		}

		public void onApiSuccess(Result res, String tag) {
			this.res = res;
			successTag = tag;
			// Comparing loopers records whether the callback ran on the main thread.
			onMain = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}

		public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
			failureTag = tag;
			onMain = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}

		public void onParseError(String tag) {
			parseError = true;
			done = true;
		}
	}

	@Test
	public void betaCheckIsRefused() {
		TestServer.Reply reply = new TestServer.Reply();
		ac.api.getBetaStatus(reply);
		assertNotEquals("1", ((BetaStatus) reply.await()).getStatus());
	}

	@Test
	public void syncListPagesUntilTotalCount() throws Exception {
		// PAGE_SIZE is a static the app reads; at one item per page, two items need two pages, and
		// finally restores it for the other tests.
		String size = AppContext.PAGE_SIZE;
		AppContext.PAGE_SIZE = "1";
		try {
			NewsListDataSource source = new NewsListDataSource(ac, 1);
			ArrayList<NewsList.News> first = source.refresh();
			assertEquals(1, first.size());
			assertTrue(source.hasMore());
			ArrayList<NewsList.News> second = source.loadMore();
			assertEquals(1, second.size());
			assertNotEquals(first.get(0).getNews_id(), second.get(0).getNews_id());
			// After two one-item pages hasMore must be false, so the source has reached the total
			// the server reported.
			assertFalse(source.hasMore());
		} finally {
			AppContext.PAGE_SIZE = size;
		}
	}

	@Test
	public void asyncPostReachesMainThreadWithItsTagAndSoDoesItsFailure() throws Exception {
		Recorder ok = new Recorder();
		ac.api.sendCode(ok, TestServer.newPhone());
		TestServer.waitFor(() -> ok.done);
		assertEquals("sendCode", ok.successTag);
		assertTrue(ok.onMain);
		assertTrue(ok.res.isOK());

		String server = System.getProperty("recruit.server");
		// Port 1 on loopback normally refuses the connection, so the same call takes the failure
		// path.
		System.setProperty("recruit.server", "http://127.0.0.1:1");
		try {
			Recorder failed = new Recorder();
			ac.api.sendCode(failed, TestServer.newPhone());
			TestServer.waitFor(() -> failed.done);
			assertEquals("sendCode", failed.failureTag);
			assertTrue(failed.onMain);
		} finally {
			System.setProperty("recruit.server", server);
		}
	}

	@Test
	public void unparsableReplyStopsAtParseError() throws Exception {
		String server = System.getProperty("recruit.server");
		// every request lands on a shipped picture, which is no JSON
		System.setProperty("recruit.server", server + "/RecruitApp/file/banner1.png#");
		try {
			Recorder recorder = new Recorder();
			ac.api.getVersion(recorder);
			TestServer.waitFor(() -> recorder.done);
			assertTrue(recorder.parseError);
			// An extra idle lets any late success callback run before checking that none came.
			TestServer.waitFor(() -> true);
			assertEquals(null, recorder.successTag);
		} finally {
			System.setProperty("recruit.server", server);
		}
	}

	@Test
	public void errorReplyIsShownByHandleErrorCode() {
		TestServer.Reply reply = new TestServer.Reply();
		ac.api.login(reply, TestServer.newPhone(), Md5Utils.md5("x"));
		Result res = reply.await();
		assertFalse(res.isOK());
		// handleErrorCode shows a toast for the error code; the expected text is the string
		// resource whose name is that code.
		ac.handleErrorCode(ac, res.error_code);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(ac.getString(ac.getResources().getIdentifier(res.error_code, "string", ac.getPackageName())),
				ShadowToast.getTextOfLatestToast());
	}
}
