/*
 * Tests the password confirmation dialog against the shared server, signed in as a new user whose
 * password is 123456. setUp shows the dialog on a bare activity and keeps its input, its progress
 * bar and a counter that the confirm runnable bumps. confirm types a password and taps the right
 * button.
 */
package com.fennotec.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPwdDialogTest {
	private Activity host;
	private ConfirmPwdDialog dialog;
	private EditText input;
	private View progressBar;
	private int confirmed;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.signUp();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ConfirmPwdDialog(host, R.style.confirm_dialog);
		dialog.setOnConfirmRunnable(() -> confirmed++);
		dialog.show();
		input = dialog.findViewById(R.id.input);
		progressBar = dialog.findViewById(R.id.progressBar);
	}

	private void confirm(String pwd) {
		input.setText(pwd);
		dialog.findViewById(R.id.right).performClick();
	}

	@Test
	public void runsItsRunnableWhenThePasswordIsRight() {
		// Spaces around the right password are accepted. The progress bar shows while the check
		// runs, then the dialog closes and runs the runnable once.
		confirm(" 123456 ");
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		TestServer.waitFor(() -> !dialog.isShowing());
		assertEquals(1, confirmed);
	}

	@Test
	public void refusesAnEmptyFieldAndAWrongPassword() {
		// Blank input is refused on the spot with a toast, and the progress bar never shows.
		confirm("   ");
		ShadowLooper.idleMainLooper();
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, progressBar.getVisibility());

		confirm("654321");
		// The progress bar going back to invisible marks the end of the server check.
		TestServer.waitFor(() -> progressBar.getVisibility() == View.INVISIBLE);
		ShadowLooper.idleMainLooper();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// After a wrong password the field is cleared and enabled again, the dialog stays open and
		// the runnable never runs.
		assertEquals("", input.getText().toString());
		assertTrue(input.isEnabled());
		assertTrue(dialog.isShowing());
		assertEquals(0, confirmed);
	}
}
