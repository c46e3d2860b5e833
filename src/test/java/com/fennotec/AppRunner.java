/*
 * Launches one activity under Robolectric, lets it run for a few seconds and prints the texts
 * visible on the activity, on any dialog still showing and on the latest toast. run() first
 * settles the server property and the activity class. It then drives the main looper in steps
 * while real time passes, so replies from background threads get delivered. Finally it hands each
 * decor view to print, which walks the view tree depth first.
 */
package com.fennotec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric against the server at recruit.server (default
 * http://127.0.0.1:8188) and prints what the screen shows. Not a test: its name keeps it out of
 * surefire's default run. The launcher activity by default, another with -Dapp.activity=class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void run() throws Exception {
		// A server given on the command line wins; the local default is set only when the property
		// is unset or empty.
		if (TextUtils.isEmpty(System.getProperty("recruit.server")))
			System.setProperty("recruit.server", "http://127.0.0.1:8188");
		AppContext ac = (AppContext) RuntimeEnvironment.getApplication();
		String name = System.getProperty("app.activity");
		// Without app.activity the intent is the package's launcher entry from the package
		// manager; with it, the named class must be on the test classpath or Class.forName throws.
		Intent intent = TextUtils.isEmpty(name) ? ac.getPackageManager().getLaunchIntentForPackage(ac.getPackageName())
				: new Intent(ac, Class.forName(name));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("server " + System.getProperty("recruit.server") + ", starting " + cls.getName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		// three seconds of app time, while the worker threads answer
		for (int i = 0; i < 30; i++) {
			// The sleep gives worker threads real time to finish, and the next idle delivers what
			// they posted to the main thread; 30 turns of 100 ms each make three seconds.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Activity activity = controller.get();
		System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (closed)" : "") + " ==");
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog ==");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getLatestToast() != null)
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** The texts of the views that are on screen. */
	private static void print(View view) {
		// A view that is not shown, or lies wholly off screen, is skipped with its whole subtree,
		// since nothing under it is visible either.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Text wins over hint: the hint is printed in brackets only when the field is empty,
			// and an empty view without a hint prints nothing.
			if (tv.getText().length() > 0)
				System.out.println(tv.getText());
			else if (!TextUtils.isEmpty(tv.getHint()))
				System.out.println("[" + tv.getHint() + "]");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
