/*
 * Tests the text input screen, which is configured by title, content, maxLength and isPhone
 * extras: it checks the hint, the save button turning off on empty text, the length cap, the
 * trimmed result and digit-only key input.
 */
package com.fennotec.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputCommonActivityTest {

	static Activity open(String title, String content, int maxLength, boolean isPhone) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("content", content);
		b.putInt("maxLength", maxLength);
		// The flag is only put when true, so a false call tests the extra being absent.
		if (isPhone)
			b.putBoolean("isPhone", true);
		return ChooseCommonActivityTest.open(InputCommonActivity.class, b);
	}

	/**
	 * Each key is sent as a down and an up event to the EditText, which must have focus first.
	 */
	static void type(EditText et, int... keys) {
		for (int key : keys) {
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}

	@Test
	public void returnsTheTrimmedTextWithinMaxLength() {
		// as the profile editor asks for a nickname
		Activity a = open("昵称", "老王", 10, false);
		EditText content = a.findViewById(R.id.content);
		TextView right = a.findViewById(R.id.right_tv);
		// The hint is a fixed prefix followed by the title.
		assertEquals("请输入昵称", content.getHint().toString());
		assertEquals("老王", content.getText().toString());
		assertTrue(right.isEnabled());

		content.setText("");
		assertFalse(right.isEnabled());
		content.setText("  木工老王 师傅一二三四五六");
		// The cap counts the leading spaces: 2 spaces, 4 characters, a space and 3 more make the
		// 10 kept out of 15.
		assertEquals("  木工老王 师傅一", content.getText().toString());
		right.performClick();
		assertTrue(a.isFinishing());
		// The result is trimmed at both ends but keeps the inner space.
		assertEquals("木工老王 师傅一", ChooseCommonActivityTest.result(a, "text"));
	}

	@Test
	public void takesDigitsOnlyWhenIsPhone() {
		Activity phone = open("联系方式", "", 11, true);
		EditText content = phone.findViewById(R.id.content);
		content.requestFocus();
		type(content, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3);
		// With isPhone the letter key is dropped; the address screen below keeps it.
		assertEquals("13", content.getText().toString());

		Activity address = open("居住地址", "", 30, false);
		EditText text = address.findViewById(R.id.content);
		text.requestFocus();
		type(text, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3);
		assertEquals("1a3", text.getText().toString());
	}
}
