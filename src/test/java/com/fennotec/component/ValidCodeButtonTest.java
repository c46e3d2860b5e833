/*
 * Follows the verification-code button on the registration screen through three cases. It must
 * refuse an empty phone, refuse a malformed one without contacting the server, and otherwise send
 * a code and count down back to its start text. The server's store of issued codes shows whether a
 * request was made.
 */
package com.fennotec.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.ui.user.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import recruitapp.RecruitServer;

@RunWith(RobolectricTestRunner.class)
public class ValidCodeButtonTest {

	@Test
	public void refusesABadPhoneThenSendsTheCodeAndCountsDown() throws Exception {
		RecruitServer server = TestServer.start();
		// the sign-in screens open registration with an empty bundle
		Activity a = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(TestServer.ac(), RegisterActivity.class).putExtras(new Bundle())).setup().get();
		EditText phone = a.findViewById(R.id.username);
		ValidCodeButton button = a.findViewById(R.id.getValidCode);
		assertEquals("获取验证码", button.getText().toString());

		button.performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the phone check, so the server never stores a code for that number.
		phone.setText("1380000123");
		button.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(button.isChecked());
		assertNull(server.codeFor("1380000123"));

		String number = TestServer.newPhone();
		phone.setText(number);
		// A number from newPhone passes: the button turns checked and shows 59 seconds at once,
		// before the server's success toast arrives.
		button.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(button.isChecked());
		assertEquals("59秒", button.getText().toString());
		TestServer.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.codeFor(number));
		// Advancing the looper clock by one second ticks the countdown down by one.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("58秒", button.getText().toString());

		// Sixty more seconds run the countdown out, which restores the start text and unchecks the
		// button.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("获取验证码", button.getText().toString());
		assertFalse(button.isChecked());
	}
}
