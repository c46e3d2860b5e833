/*
 * Tests the company profile page and its editor against the test server. The profile loads the
 * company's data; its right button starts the editor, whose logo, area, map place, size, type and
 * intro are each set by answering the activity it starts with a result. Saving finishes the editor
 * with RESULT_OK, and that result, passed back on the same intent, makes the profile show the new
 * values. company() reads the saved company straight from the API to check the logo and
 * coordinates.
 */
package com.fennotec.ui.me;

import static android.app.Activity.RESULT_OK;
import static com.fennotec.ui.worker.Hiring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.MyCompany;
import com.fennotec.ui.common.ChooseCommonActivity;
import com.fennotec.ui.recruit.SelectLocActivity;
import com.fennotec.ui.worker.Hiring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseProfileActivityTest {

	private static MyCompany company(AppContext ac) {
		// Reply.await blocks until the API call answers, so company() returns the loaded
		// MyCompany.
		TestServer.Reply r = new TestServer.Reply();
		ac.api.getMyCompany(r, ac.company_id);
		return (MyCompany) r.await();
	}

	/** The profile shows the company; the editor changes name, logo, area, the place on the map, size, type and intro; the profile shows them. */
	@Test
	public void viewAndEditTheProfile() throws Exception {
		TestServer.start();
		AppContext ac = TestServer.ac();
		Hiring.company(false);
		// The old logo is kept to show the upload replaced it.
		String oldLogo = company(ac).getContent().getLogo();
		// 我的企业 on the company's 我 tab opens it with no extras
		EnterpriseProfileActivity p = Robolectric.buildActivity(EnterpriseProfileActivity.class).setup().get();
		TestServer.waitFor(() -> text(p, R.id.companyName).startsWith("木作坊"));
		assertEquals("广州天河区石牌街天河路1号", text(p, R.id.address));
		assertEquals("10-50人", text(p, R.id.companySize));

		p.findViewById(R.id.right_tv).performClick();
		// The edit intent is kept so the editor's result can later be delivered to the profile on
		// it.
		Intent edit = shadowOf(p).getNextStartedActivity();
		EditEnterpriseProfileActivity e = Robolectric.buildActivity(EditEnterpriseProfileActivity.class, edit).setup().get();
		assertEquals("天河区-石牌街", text(e, R.id.addressArea));
		((EditText) e.findViewById(R.id.companyName)).setText("新木作坊");

		e.findViewById(R.id.companyImage).performClick();
		// Picking from the gallery starts an activity, answered here with a file Uri of a
		// generated PNG.
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), RESULT_OK,
				new Intent().setData(Uri.fromFile(Hiring.png("new_logo.png"))));

		e.findViewById(R.id.address_ll).performClick();
		Intent areaPick = shadowOf(e).getNextStartedActivity();
		// The area chooser lists three areas; tapping row 1 starts a second pick, answered with
		// 北京街 and value 1021. The chooser's own result is then passed back to the editor on the
		// intent that opened it.
		ChooseCommonActivity area = Robolectric.buildActivity(ChooseCommonActivity.class, areaPick).setup().get();
		ListView areas = area.findViewById(R.id.list);
		TestServer.waitFor(() -> areas.getCount() == 3);
		areas.performItemClick(null, 1, 1);
		shadowOf(area).receiveResult(shadowOf(area).getNextStartedActivity(), RESULT_OK,
				new Intent().putExtra("text", "北京街").putExtra("value", "1021"));
		shadowOf(e).receiveResult(areaPick, RESULT_OK, shadowOf(area).getResultIntent());

		e.findViewById(R.id.addressDetail).performClick();
		Intent locPick = shadowOf(e).getNextStartedActivity();
		// The editor hands the current street address to the map picker.
		assertEquals("天河路1号", locPick.getStringExtra("addressDetail"));
		SelectLocActivity loc = Robolectric.buildActivity(SelectLocActivity.class, locPick).setup().get();
		((MapView) loc.findViewById(R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.12, 113.27)));
		((EditText) loc.findViewById(R.id.addressDetail)).setText("北京路2号");
		loc.findViewById(R.id.right_tv).performClick();
		shadowOf(e).receiveResult(locPick, RESULT_OK, shadowOf(loc).getResultIntent());

		e.findViewById(R.id.companySize_ll).performClick();
		// The size chooser is answered directly, with only a "text" extra.
		shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), RESULT_OK, new Intent().putExtra("text", "50-200人"));
		((EditText) e.findViewById(R.id.productType)).setText("橱柜");
		((EditText) e.findViewById(R.id.brief)).setText("专做橱柜");
		e.findViewById(R.id.right_tv).performClick();
		// Saving uploads the changes and finishes the editor with RESULT_OK once the server has
		// answered.
		TestServer.waitFor(() -> e.isFinishing());
		assertEquals(RESULT_OK, shadowOf(e).getResultCode());

		shadowOf(p).receiveResult(edit, RESULT_OK, shadowOf(e).getResultIntent());
		TestServer.waitFor(() -> "新木作坊".equals(text(p, R.id.companyName)));
		assertEquals("广州越秀区北京街北京路2号", text(p, R.id.address));
		assertEquals("50-200人", text(p, R.id.companySize));
		assertEquals("橱柜", text(p, R.id.productType));
		assertEquals("专做橱柜", text(p, R.id.brief));
		MyCompany saved = company(ac);
		assertNotEquals(oldLogo, saved.getContent().getLogo());
		// The saved latitude and longitude are the map centre set above.
		assertEquals("23.12-113.27", saved.getContent().getLat() + "-" + saved.getContent().getLng());
		// the editor opens the map at the saved place
		p.findViewById(R.id.right_tv).performClick();
		EditEnterpriseProfileActivity again = Robolectric.buildActivity(EditEnterpriseProfileActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		again.findViewById(R.id.addressDetail).performClick();
		// The editor passes the saved place to the map as a "latlng" extra, latitude and longitude
		// joined by a hyphen.
		assertEquals("23.12-113.27", shadowOf(again).getNextStartedActivity().getStringExtra("latlng"));
	}
}
