/*
 * Bundles the Robolectric steps that screen tests repeat: building an activity through its
 * lifecycle, checking which screen it started and with what request code, feeding a result back,
 * filling the shared text-input screen, picking a gallery picture and finding a fragment. Sign-in
 * and company sign-up go through the app's own api object and the shared in-process server, so
 * TestServer.start() must have run first. Started screens are taken from queues in the order they
 * were started, so each check must match the next start the activity made.
 */
package com.fennotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.fennotec.model.User;
import com.fennotec.ui.common.InputCommonActivity;
import com.fennotec.utils.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Screen test helper: signs in, opens screens, follows what they start and hands their answers back. */
public class Screens {

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity
		// already has its views laid out.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(TestServer.ac(), cls));
	}

	/** The screen the activity started next, checked to be cls with that request code (-1: no result asked). */
	public static Intent started(Activity from, Class<?> cls, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		// Also drops the same start from the plain started-activities queue, so a later check on
		// either queue sees the next screen rather than this one.
		shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	/** Answers the request with RESULT_OK and these extras, as the closing screen would. */
	public static void answer(Activity opener, Intent request, String... extras) {
		Bundle b = new Bundle();
		// Extras come as key, value pairs; an odd count makes the last key read past the end of
		// the array and throw.
		for (int i = 0; i < extras.length; i += 2)
			b.putString(extras[i], extras[i + 1]);
		shadowOf(opener).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(b));
	}

	/** Types the text into the InputCommonActivity opened for requestCode, confirms, and hands its answer back. */
	public static void input(Activity opener, int requestCode, String text) {
		Intent request = started(opener, InputCommonActivity.class, requestCode);
		Activity input = open(InputCommonActivity.class, request);
		((EditText) input.findViewById(R.id.content)).setText(text);
		input.findViewById(R.id.right_tv).performClick();
		// The input screen's own result code and intent, as its confirm button set them, are
		// passed back unchanged, so the opener gets exactly what that screen produced.
		shadowOf(opener).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
	}

	/** In the picture chooser the screen opened, picks a picture from the gallery. */
	public static void pickPicture(Activity a) {
		// The chooser must be the latest dialog shown; its gallery button starts the picker, whose
		// request is answered with a file URI of a picture on disk, resolved against the working
		// directory.
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri picture = Uri.fromFile(new File("stubs/server/recruitapp/files/banner1.png").getAbsoluteFile());
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The fragment of that class the activity holds. */
	public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
		// Only fragments attached to the support fragment manager are searched, and the first
		// instance of cls wins.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (cls.isInstance(f))
				return cls.cast(f);
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** Signs in as the app does (password 123456), keeping what the server answers. */
	public static void signIn(String phone) {
		TestServer.Reply login = new TestServer.Reply();
		// The password is hashed with md5, as the app hashes it before sending, so the server sees
		// the same value.
		TestServer.ac().api.login(login, phone, Md5Utils.md5("123456"));
		TestServer.ac().saveUser(((User) login.await()).getContent());
	}

	/** A new user whose company application went through (granted at once), signed in again. */
	public static String signUpCompany() throws Exception {
		String phone = TestServer.signUp().getName();
		TestServer.Reply up = new TestServer.Reply();
		// Most company fields stay null; the call must come back with ret equal to "success"
		// before the user is signed in again.
		TestServer.ac().api.upgradeEp(up, null, null, "木艺家具厂", "王伟", phone, "914401", "10-50人", "家具", null, null,
				null, null, null, null, null, null, null, null, null, null);
		assertEquals("success", up.await().ret);
		// Signing in again fetches the user as the server holds it after the upgrade.
		signIn(phone);
		return phone;
	}

	/**
	 * Polls through TestServer.waitFor, so it fails after the same ten seconds if the latest toast
	 * never shows exactly this text.
	 */
	public static void waitForToast(String text) {
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
