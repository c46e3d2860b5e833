/*
 * A single Robolectric test fills the upgrade-to-enterprise form, answers its pickers directly
 * through Screens, submits it, and checks what the server keeps. The pickers use request codes
 * 1000 to 1003: company size, area, map place, and the tip shown after submitting. Submitting is
 * refused until pictures are chosen. The map picker is started with the place already picked once
 * there is one. After the tip closes and the form finishes, the account signs in again and reads
 * its company from the server.
 */
package com.fennotec.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.model.MyCompany;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.me.UpdateToEnterpriseTipActivity;
import com.fennotec.ui.recruit.SelectLocActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateToEnterpriseActivityTest {

	/** Licence picture, logo, the address with its place on the map; submitted, the tip, whose close returns. */
	@Test
	public void submitsWithThePlaceThenTheTipReturns() throws Exception {
		TestServer.start();
		AppContext ac = TestServer.ac();
		String phone = TestServer.signUp().getName();
		UpdateToEnterpriseActivity form = Screens.open(UpdateToEnterpriseActivity.class);
		// Parallel arrays: the value at each index goes into the field at the same index, so both
		// must keep the same length.
		int[] fields = { R.id.companyName, R.id.legalPerson, R.id.tel, R.id.businessLicense, R.id.productType, R.id.brief };
		String[] values = { "木艺家具厂", "王伟", "13912345678", "91440101", "家具", "二十年老厂" };
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		form.findViewById(R.id.companySize_ll).performClick();
		// Request code 1000 answers company size; the text and value are passed as they would come
		// back from the list.
		Screens.answer(form, Screens.started(form, ChooseCommonActivity.class, 1000), "text", "10-50人", "value", "10-50人");
		form.findViewById(R.id.address_ll).performClick();
		// The area answer's value "101-1011" holds the area and street ids, and its text holds
		// their names.
		Screens.answer(form, Screens.started(form, ChooseCommonActivity.class, 1001), "text", "天河区-石牌街", "value", "101-1011");
		form.findViewById(R.id.submit).performClick();
		// Submitting with text and choices but no pictures is refused.
		Screens.waitForToast("请上传企业图片");
		form.findViewById(R.id.addCompanyImage).performClick();
		// Both pictures are chosen, the one from addCompanyImage and the one from image, before
		// the form can submit.
		Screens.pickPicture(form);
		form.findViewById(R.id.image).performClick();
		Screens.pickPicture(form);

		form.findViewById(R.id.addressDetail).performClick();
		Intent map = Screens.started(form, SelectLocActivity.class, 1002);
		// With no place picked yet, the map is started with an empty latlng.
		assertEquals("", map.getStringExtra("latlng"));
		Screens.answer(form, map, "text", "体育西路1号", "value", "23.13-113.32");
		// asked again, the map starts from the place picked
		form.findViewById(R.id.addressDetail).performClick();
		assertEquals("23.13-113.32", Screens.started(form, SelectLocActivity.class, 1002).getStringExtra("latlng"));

		form.findViewById(R.id.submit).performClick();
		// Submitting is asynchronous, so the test waits until the form has started its next
		// screen.
		TestServer.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		Intent tipRequest = Screens.started(form, UpdateToEnterpriseTipActivity.class, 1003);
		UpdateToEnterpriseTipActivity tip = Screens.open(UpdateToEnterpriseTipActivity.class, tipRequest);
		// The tip opened from this form hides its enter button.
		assertEquals(View.GONE, tip.findViewById(R.id.enter).getVisibility());
		tip.findViewById(R.id.left_ib).performClick();
		assertTrue(tip.isFinishing());
		// Delivering the tip's result back to the form is what makes the form finish.
		shadowOf(form).receiveResult(tipRequest, shadowOf(tip).getResultCode(), shadowOf(tip).getResultIntent());
		assertTrue(form.isFinishing());

		// the company the server keeps, seen after signing in again
		Screens.signIn(phone);
		TestServer.Reply reply = new TestServer.Reply();
		ac.api.getMyCompany(reply, ac.company_id);
		MyCompany.Content c = ((MyCompany) reply.await()).getContent();
		// The server must store the picked place split into latitude 23.13 and longitude 113.32,
		// the area and street names from "天河区-石牌街", and the chosen size.
		assertEquals("木艺家具厂|体育西路1号|23.13|113.32|天河区|石牌街|10-50人", String.join("|", c.getName(), c.getLoc(),
				c.getLat(), c.getLng(), c.getArea_name(), c.getStreet_name(), c.getPerson_num()));
		// A non-empty logo shows that a picture was uploaded and kept.
		assertFalse(c.getLogo().isEmpty());
	}
}
