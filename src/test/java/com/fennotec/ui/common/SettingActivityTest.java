/*
 * Tests the settings screen signed in and signed out against the test server: signing out,
 * feedback, the two-step password change and the push switch. Screens.input answers the input
 * screen settings started, by request code: 1001 for feedback and 1000 for the new password.
 */
package com.fennotec.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.tooglebutton.ToggleButton;
import com.fennotec.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	@Test
	public void signOutAnswersOk() throws Exception {
		TestServer.signUp();
		SettingActivity s = Screens.open(SettingActivity.class);
		// Signing out clears the login and finishes with RESULT_OK; MeTest's main screen relies on
		// that result to go back to its first tab.
		s.findViewById(R.id.submit).performClick();
		assertFalse(ac.isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertTrue(s.isFinishing());
	}

	/** Signed out, only feedback and the version are offered; the feedback reaches the server. */
	@Test
	public void signedOutSendsFeedback() {
		SettingActivity s = Screens.open(SettingActivity.class);
		// Signed out, the push, password and sign-out rows are hidden.
		for (int id : new int[] { R.id.pushSetArea, R.id.changePwdArea, R.id.submit })
			assertEquals(View.GONE, s.findViewById(id).getVisibility());
		assertEquals("V1.0", ((TextView) s.findViewById(R.id.version)).getText().toString());
		s.findViewById(R.id.feedback).performClick();
		Screens.input(s, 1001, "希望多些木工岗位");
		Screens.waitForToast("感谢您的反馈");
	}

	/** The old password is checked first: a wrong one is refused; the right one leads to the new one. */
	@Test
	public void changesThePasswordAfterTheOldOne() throws Exception {
		String phone = TestServer.signUp().getName();
		SettingActivity s = Screens.open(SettingActivity.class);
		s.findViewById(R.id.changePwd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText old = dialog.findViewById(R.id.input);
		// This old password is not the account's, so the check fails with a toast and no screen is
		// started.
		old.setText("000000");
		dialog.findViewById(R.id.right).performClick();
		Screens.waitForToast(ac.getString(R.string.password_error));
		assertNull(shadowOf(s).getNextStartedActivity());

		// 123456 is the password the test account was signed up with.
		old.setText("123456");
		dialog.findViewById(R.id.right).performClick();
		// Only a correct old password closes the dialog and opens the input for the new one.
		TestServer.waitFor(() -> !dialog.isShowing());
		Screens.input(s, 1000, "654321");
		Screens.waitForToast("密码修改成功");
		TestServer.Reply login = new TestServer.Reply();
		// Signing in with the MD5 of the new password proves the server took the change.
		ac.api.login(login, phone, Md5Utils.md5("654321"));
		assertTrue(login.await().isOK());
	}

	/** The switch moves only once the server took the new receive status, and the screen remembers it. */
	@Test
	public void pushSwitchFollowsTheServer() throws Exception {
		TestServer.signUp();
		SettingActivity s = Screens.open(SettingActivity.class);
		ToggleButton toggle = s.findViewById(R.id.pushset_toggle);
		// Push is on by default; the tap below turns it off only once the server replies.
		assertTrue(toggle.isToggleOn());
		s.findViewById(R.id.push_ll).performClick();
		TestServer.waitFor(() -> !toggle.isToggleOn());
		// A freshly opened settings screen reads the switch off, so the change was kept.
		ToggleButton again = Screens.open(SettingActivity.class).findViewById(R.id.pushset_toggle);
		assertFalse(again.isToggleOn());

		// a session the server no longer knows: refused, the switch stays
		ac.access_token = "expired";
		again.performClick();
		Screens.waitForToast(ac.getString(R.string.token_error));
		assertFalse(again.isToggleOn());
	}
}
