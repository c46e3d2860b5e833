package com.fennotec.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.ui.common.ChooseAgeActivity;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.common.InputCommonActivity;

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
		phone = TestServer.signUp().getName();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the profile and waits for my/detail. */
	static EditPersonalProfileActivity open(String name) {
		EditPersonalProfileActivity p = Screens.open(EditPersonalProfileActivity.class);
		TestServer.waitFor(() -> name.equals(text(p, R.id.name)));
		return p;
	}

	/** Waits for the one field update in flight. */
	static void saved(Activity p) {
		View progress = p.findViewById(R.id.progressBar);
		TestServer.waitFor(() -> progress.getVisibility() != View.VISIBLE);
	}

	static void edit(Activity p, int row, int requestCode, String text) {
		p.findViewById(row).performClick();
		Screens.input(p, Screens.started(p, InputCommonActivity.class, requestCode), text);
		saved(p);
	}

	@Test
	public void eachFieldIsSavedAndShownAgain() {
		EditPersonalProfileActivity p = open(phone);
		edit(p, R.id.name_ll, 1000, "老王");
		assertEquals("老王", ac.name);
		p.findViewById(R.id.sex_ll).performClick();
		Screens.answer(p, Screens.started(p, ChooseCommonActivity.class, 1001), "text", "女", "value", "0");
		saved(p);
		p.findViewById(R.id.age_ll).performClick();
		String birthday = LocalDate.now().minusYears(30).minusDays(10).toString();
		Screens.answer(p, Screens.started(p, ChooseAgeActivity.class, 1002), "text", "30", "value", birthday);
		saved(p);
		edit(p, R.id.contact_ll, 1003, "13912345678");
		edit(p, R.id.address_ll, 1004, "天河路1号");
		edit(p, R.id.signature_ll, 1005, "踏实肯干");
		p.findViewById(R.id.avatar).performClick();
		Screens.pickPicture(p);
		TestServer.waitFor(() -> !ac.getProperty("headportrait_pic").isEmpty());

		EditPersonalProfileActivity again = open("老王");
		assertEquals("女", text(again, R.id.sex));
		assertEquals("30岁", text(again, R.id.age));
		assertEquals("13912345678", text(again, R.id.contact));
		assertEquals("天河路1号", text(again, R.id.address));
		assertEquals("踏实肯干", text(again, R.id.signature));
	}

	/** Locate me saves the located address; without a fix it says so and saves nothing. */
	@Test
	public void locateMeSavesTheLocatedAddress() {
		EditPersonalProfileActivity p = open(phone);
		ac.loc = "";
		p.findViewById(R.id.requestLoc).performClick();
		Screens.waitForToast("定位失败,请重试");
		assertFalse(p.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE);

		ac.loc = "广东省广州市天河区体育西路";
		p.findViewById(R.id.requestLoc).performClick();
		saved(p);
		assertEquals("广东省广州市天河区体育西路", text(open(phone), R.id.address));
	}
}
