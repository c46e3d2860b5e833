/*
 * Exercises server endpoints that no screen reaches, each through the app's ApiClient and the
 * shared in-process server. call wraps one async request in a Reply and blocks until it answers,
 * so each test reads as a chain of synchronous calls. Tests start from a freshly signed-up user,
 * since signUp saves the user whose token user-scoped calls send.
 */
package com.fennotec.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fennotec.AppContext;
import com.fennotec.TestServer;
import com.fennotec.model.Result;
import com.fennotec.model.UpdateInfo;
import com.fennotec.model.User;
import com.fennotec.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The server's endpoints that no screen calls, through the app's ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/**
	 * Returns null when the request ended in onError, as Reply.await does.
	 */
	private Result call(java.util.function.Consumer<TestServer.Reply> request) {
		TestServer.Reply reply = new TestServer.Reply();
		request.accept(reply);
		return reply.await();
	}

	@Test
	public void passwordIsFoundAgainOnlyAfterTheCodeAndThirdPartyUsersAreFoundAgain() throws Exception {
		User.Content user = TestServer.signUp();
		String phone = user.getName();
		// Clearing the user makes the password reset run as a signed-out client.
		ac.clearUser();
		assertFalse(call(r -> ac.api.findPwd(r, phone, Md5Utils.md5("654321"))).isOK());
		call(r -> ac.api.sendCode(r, phone));
		// A wrong code is refused, then the code the server stored for this phone is accepted;
		// only after that does findPwd succeed, where it failed before.
		assertFalse(call(r -> ac.api.validateCode(r, phone, "x")).isOK());
		String code = TestServer.start().codeFor(phone);
		assertTrue(call(r -> ac.api.validateCode(r, phone, code)).isOK());
		assertTrue(call(r -> ac.api.findPwd(r, phone, Md5Utils.md5("654321"))).isOK());
		// The old password no longer logs in and the new one does.
		assertFalse(call(r -> ac.api.login(r, phone, Md5Utils.md5("123456"))).isOK());
		assertTrue(call(r -> ac.api.login(r, phone, Md5Utils.md5("654321"))).isOK());

		User qq = (User) call(r -> ac.api.loginThirdUserQQ(r, "qq-1", "小王", "", "qq"));
		// Logging in twice with the same third-party id must give back one user id, not a second
		// account.
		User again = (User) call(r -> ac.api.loginThirdUserQQ(r, "qq-1", "小王", "", "qq"));
		assertEquals(qq.getContent().getUser_id(), again.getContent().getUser_id());
	}

	@Test
	public void userScopedCallsNeedTheToken() throws Exception {
		TestServer.signUp();
		assertTrue(call(r -> ac.api.submitAdvice(r, "好用")).isOK());
		// Overwriting the saved token makes the next user call send a wrong one, which the server
		// answers with error_code token_error.
		ac.access_token = "wrong";
		Result res = call(r -> ac.api.updateReceiveStatus(r, "0"));
		assertEquals("token_error", res.error_code);
	}

	@Test
	public void uploadedFileIsServedBack() throws Exception {
		TestServer.signUp();
		File png = new File(ac.getCacheDir(), "avatar.png");
		FileOutputStream out = new FileOutputStream(png);
		// A 4 by 4 PNG is enough, since its bytes are compared whole after the round trip.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		UpdateInfo info = (UpdateInfo) call(r -> ac.api.updateInfo(r, null, null, null, null, null, null, png));
		String name = info.getContent().getHeadportrait_pic();
		// The fixed host is passed through AppContext.server, which the download relies on to
		// reach the server under test.
		InputStream in = new URL(AppContext.server("http://203.0.113.10/RecruitApp/file/" + name)).openStream();
		assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
		in.close();
	}
}
