/*
 * Robolectric tests for the launcher, the main screen, its update check and two test screens, each
 * run against a test server that setUp starts again for every test. Tests that need an update
 * store a newer latest version on that server through updatePrompt, and tearDown puts back version
 * "1" with no detail or file. Dialogs and toasts are read through Robolectric's latest-dialog and
 * latest-toast shadows, so each check sees the most recent one shown. Screens helpers open
 * activities and check the screen each one started.
 */
package com.fennotec.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.component.XViewPager;
import com.fennotec.ui.me.MyMessageListActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.ui.user.RegisterActivity;
import com.fennotec.utils.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import recruitapp.RecruitServer;

/** The splash, the main screen with its update check, and the two test screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Handle returned by TestServer.start; updatePrompt and tearDown use it to set the version the
	 * app's check will find.
	 */
	private RecruitServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		// The latest version is held by the server, not by the test, so it is reset after every
		// test, including tests that never changed it.
		server.setLatestVersion("1", "", "", false);
	}

	/**
	 * Reads the text of a TextView inside a dialog; a missing id or a view that is not a TextView
	 * throws and fails the test.
	 */
	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The launcher asks the beta check; the replacement refuses, so the splash closes the app for good. */
	@Test
	public void splashClosesOnTheBetaRefusal() {
		Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class).setup().get();
		// By the end of setup() the launcher has put a non-empty device token on the shared
		// AppContext.
		assertFalse(TestServer.ac().device_token.isEmpty());
		// The splash does not finish within setup(), so the test waits on isFinishing instead of
		// asserting it at once.
		TestServer.waitFor(splash::isFinishing);
		// Running two seconds of posted main-looper work means a delayed start of another screen
		// would already be recorded, so the null below proves none was started.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void testScreensOpen() {
		XuYangTestActivity xuyang = Screens.open(XuYangTestActivity.class);
		assertEquals(50, ((ListView) xuyang.findViewById(R.id.listView)).getAdapter().getCount());
		// The YunWei screen must start the message list; -1 is the same request code MeTest's
		// entries pass.
		Screens.started(Screens.open(YunWeiTestActivity.class), MyMessageListActivity.class, -1);
	}

	/** Signed out: six pages, the personal Me tab, tabs switch pages; the invitation leads to sign-in and registration. */
	@Test
	public void signedOutInvitesToSignInOrRegister() {
		MainActivity main = Screens.open(MainActivity.class);
		XViewPager pager = main.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		// tab_5 belongs to the company Me page, hidden while signed out.
		assertEquals(View.GONE, main.findViewById(R.id.tab_5).getVisibility());
		// Tabs map to pages by one less than their number: tab_4 gives page 3, tab_6 gives page 5.
		main.findViewById(R.id.tab_4).performClick();
		assertEquals(3, pager.getCurrentItem());
		main.findViewById(R.id.tab_6).performClick();
		assertEquals(5, pager.getCurrentItem());

		// Going to the Me tab while signed out is what brings up the invitation dialog.
		Dialog invite = ShadowDialog.getLatestDialog();
		assertEquals("您还没有登录", text(invite, R.id.message));
		invite.findViewById(R.id.right).performClick();
		// The right button starts sign-in and the left button starts registration, both under
		// request code 2000.
		Screens.started(main, LoginActivity.class, 2000);
		// The first main screen has already started sign-in, so a second one is opened to test the
		// left button.
		MainActivity other = Screens.open(MainActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		Screens.started(other, RegisterActivity.class, 2000);
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = Screens.open(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The same event is sent twice: the first press only shows a toast, and the second
		// finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	/** The main screen once its version check has brought the update prompt. */
	MainActivity updatePrompt(String version, String detail, String file, boolean force) {
		// The version is stored before the screen opens, so the check made while opening sees it.
		server.setLatestVersion(version, detail, file, force);
		MainActivity main = Screens.open(MainActivity.class);
		// The prompt arrives after a server round trip, so the test waits until the latest dialog
		// carries the update title.
		TestServer.waitFor(() -> "更新提示".equals(text(ShadowDialog.getLatestDialog(), R.id.title)));
		return main;
	}

	/** A newer version shows the prompt; its button starts the download, which ends in the installer. */
	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		MainActivity main = updatePrompt("2", "修复了一些问题", "banner1.png", false);
		// A non-empty detail becomes the prompt's message; compare
		// forcedUpdateClosesWhenDismissed, where an empty detail gives the default question.
		assertEquals("修复了一些问题", text(ShadowDialog.getLatestDialog(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		Intent download = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		// The download URL is the server's file folder plus the file name given to updatePrompt.
		assertEquals("http://203.0.113.10/RecruitApp/file/banner1.png", download.getStringExtra("Key_Down_Url"));

		// Robolectric only records started services, so the test builds UpdateService from the
		// captured intent and runs onCreate and onStartCommand with flags 0 and startId 1.
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		// The installer is started through the application context rather than the main screen;
		// peek waits without taking the intent, so getNextStartedActivity can take it next.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must match the server's file byte for byte; any served
		// file works, here an image.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/recruitapp/files/banner1.png").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// When the update is not forced, the main screen stays open during the download.
		assertFalse(main.isFinishing());
	}

	/** A forced update closes the main screen when its prompt is dismissed. */
	@Test
	public void forcedUpdateClosesWhenDismissed() {
		MainActivity main = updatePrompt("2", "", "recruit.apk", true);
		assertEquals("发现新版本，是否更新?", text(ShadowDialog.getLatestDialog(), R.id.message));
		// Cancelling stands for dismissing the prompt without updating.
		ShadowDialog.getLatestDialog().cancel();
		// Running posted work shows the refusal toast but does not finish the screen yet.
		ShadowLooper.idleMainLooper();
		assertEquals("很抱歉，软件升级后才可以继续使用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The finish is posted with a delay, so it only happens once the looper is advanced by a
		// second.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
	}
}
