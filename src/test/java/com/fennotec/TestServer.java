/*
 * Owns the one in-process RecruitServer shared by all tests in the JVM, plus the polling that lets
 * async ApiClient calls finish. start() launches the server lazily and points recruit.server at it
 * on every call. waitFor pumps the main looper until a condition holds, and Reply turns a callback
 * into a blocking await. signUp chains sendCode, the code the server recorded and register, then
 * saves the new user as signed in.
 */
package com.fennotec;

import com.fennotec.api.BaseApiCallback;
import com.fennotec.model.Result;
import com.fennotec.model.User;
import com.fennotec.utils.Md5Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import recruitapp.RecruitServer;

/**
 * The shared test helper: starts the replacement server in-process once, points recruit.server at
 * it, waits for worker threads, and signs users up through the app's own ApiClient.
 */
public class TestServer {
	private static RecruitServer server;
	private static int phones = 0;

	public static synchronized RecruitServer start() throws Exception {
		if (server == null)
			server = RecruitServer.start(0);
		// Set on every call, not only the first, so each caller points the app at this server even
		// if the property was changed since.
		System.setProperty("recruit.server", "http://127.0.0.1:" + server.port());
		return server;
	}

	public static AppContext ac() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first delivers whatever worker threads posted to the main thread, so the
			// condition sees callback results.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				// The short real-time sleep lets worker threads make progress between idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The reply of an async ApiClient call, once it has reached the main thread. */
	public static class Reply extends BaseApiCallback {
		public Result res;
		public boolean done;

		@Override
		public void onApiSuccess(Result res, String tag) {
			this.res = res;
			done = true;
		}

		@Override
		public void onError(String tag) {
			// An error leaves res null, so await returns null and a caller that casts and reads it
			// fails there.
			done = true;
		}

		/**
		 * Blocks through waitFor until either callback has run, failing after ten seconds.
		 */
		public Result await() {
			waitFor(() -> done);
			return res;
		}
	}

	/** A new phone number each call. */
	public static synchronized String newPhone() {
		// A per-JVM counter keeps numbers distinct across tests in one run: the first call gives
		// the suffix 0001, the tenth 0010.
		return "1380000" + String.format("%04d", ++phones);
	}

	/** Registers a new user (password 123456) with the SMS code the server made, and signs in as it. */
	public static User.Content signUp() throws Exception {
		AppContext ac = ac();
		String phone = newPhone();
		Reply sent = new Reply();
		ac.api.sendCode(sent, phone);
		sent.await();
		Reply reg = new Reply();
		// The code is read from the server, which stored it when sendCode ran; that is why
		// sendCode is awaited first.
		ac.api.register(reg, phone, Md5Utils.md5("123456"), start().codeFor(phone), null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
		User user = (User) reg.await();
		ac.saveUser(user.getContent());
		return user.getContent();
	}
}
