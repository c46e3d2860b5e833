/*
 * Tests the personal profile editor for a newly signed-up user. Each row is tapped, its input
 * dialog or chooser is answered through the Screens helpers, and edit() waits for the progress bar
 * to hide before the next row. A freshly opened screen then has to show every saved value. The
 * static helpers are package-level so other tests in this package can open and edit the profile
 * the same way.
 */
package com.fennotec.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.ui.common.ChooseAgeActivity;
import com.fennotec.ui.common.ChooseCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalProfileActivityTest {
	private AppContext ac;
	private String phone;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
		// A new user's name is its phone number, which the profile's name field shows until it is
		// changed.
		phone = TestServer.signUp().getName();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the profile once my/detail has answered (the form is out of the window while it loads). */
	static EditPersonalProfileActivity open(String name) {
		EditPersonalProfileActivity p = Screens.open(EditPersonalProfileActivity.class);
		// The null check is needed because the form is out of the window while my/detail loads.
		TestServer.waitFor(() -> p.findViewById(R.id.name) != null && name.equals(text(p, R.id.name)));
		return p;
	}

	/** Taps the row; its choice is saved before the next one. */
	static void edit(Activity p, int row, Runnable choose) {
		// Waiting for the progress bar to hide means each save has finished before the next row is
		// tapped, so saves never overlap.
		p.findViewById(row).performClick();
		choose.run();
		View progress = p.findViewById(R.id.progressBar);
		TestServer.waitFor(() -> progress.getVisibility() != View.VISIBLE);
	}

	@Test
	public void eachFieldIsSavedAndShownAgain() {
		EditPersonalProfileActivity p = open(phone);
		edit(p, R.id.name_ll, () -> Screens.input(p, 1000, "老王"));
		assertEquals("老王", ac.name);
		// Each row's chooser is matched by its request code before its "text" and "value" extras
		// are returned.
		edit(p, R.id.sex_ll, () -> Screens.answer(p, Screens.started(p, ChooseCommonActivity.class, 1001), "text", "女", "value", "0"));
		// A birthday exactly 30 years back makes the shown age 30岁 on any day the test runs.
		String birthday = LocalDate.now().minusYears(30).toString(); // 30 today
		edit(p, R.id.age_ll, () -> Screens.answer(p, Screens.started(p, ChooseAgeActivity.class, 1002), "text", "30", "value", birthday));
		edit(p, R.id.contact_ll, () -> Screens.input(p, 1003, "13912345678"));
		edit(p, R.id.address_ll, () -> Screens.input(p, 1004, "天河路1号"));
		edit(p, R.id.signature_ll, () -> Screens.input(p, 1005, "踏实肯干"));
		p.findViewById(R.id.avatar).performClick();
		Screens.pickPicture(p);
		// The avatar upload has finished once headportrait_pic holds a value.
		TestServer.waitFor(() -> !ac.getProperty("headportrait_pic").isEmpty());

		EditPersonalProfileActivity again = open("老王");
		assertEquals("女|30岁|13912345678|天河路1号|踏实肯干", String.join("|", text(again, R.id.sex), text(again, R.id.age),
				text(again, R.id.contact), text(again, R.id.address), text(again, R.id.signature)));
	}

	/** Locate me saves the located address; without a fix it says so and saves nothing. */
	@Test
	public void locateMeSavesTheLocatedAddress() {
		EditPersonalProfileActivity p = open(phone);
		// An empty ac.loc means no fix, so the tap shows the failure toast and leaves the address
		// empty.
		ac.loc = "";
		p.findViewById(R.id.requestLoc).performClick();
		Screens.waitForToast("定位失败,请重试");
		assertEquals("", text(p, R.id.address));

		ac.loc = "广州市天河区体育西路";
		// The tap itself saves, so nothing needs choosing and edit() only waits for the save.
		edit(p, R.id.requestLoc, () -> { });
		assertEquals("广州市天河区体育西路", text(open(phone), R.id.address));
	}
}
