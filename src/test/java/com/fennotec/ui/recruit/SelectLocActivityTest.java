/*
 * Robolectric tests for the location picker. open builds it with an empty address and an optional
 * "latlng" extra in "lat-lng" form. save types an address, taps the save button and checks that
 * the screen finished with RESULT_OK, returning the address as "text" and the place as "value".
 * Saving is refused when the address is empty or when there is no place at all.
 */
package com.fennotec.ui.recruit;

import static com.fennotec.ui.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennotec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLocActivityTest {

	private SelectLocActivity open(String latlng) {
		// A null latlng means no place is passed, so the screen must take its centre from the
		// located position.
		return Robolectric.buildActivity(SelectLocActivity.class,
				new Intent().putExtra("addressDetail", "").putExtra("latlng", latlng)).setup().get();
	}

	private void save(SelectLocActivity a, String address, String value) {
		type(a, R.id.addressDetail, address);
		tap(a, R.id.right_tv);
		assertTrue(a.isFinishing());
		Intent data = shadowOf(a).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(address, data.getStringExtra("text"));
		assertEquals(value, data.getStringExtra("value"));
	}

	@Test
	public void pickAPlaceAroundTheLocationReturnsTheAddressAndLatLng() {
		// The location is set before the screen opens, so the map starts centred on 23.1, 113.3.
		locate(23.1, 113.3);
		SelectLocActivity a = open(null);
		// Nothing is typed yet, so the first save is refused for the missing address.
		tap(a, R.id.right_tv);
		toast("请输入详细地址");
		BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
		assertEquals(23.1, map.getMapStatus().target.latitude, 1e-9);
		// Moving the map centre to 23.2, 113.4 changes what is saved: value becomes "23.2-113.4",
		// latitude then longitude joined by a hyphen.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.2, 113.4)));
		save(a, "体育西路1号", "23.2-113.4");
	}

	@Test
	public void aPassedPlaceIsKeptAndWithoutAnyPlaceSavingIsRefused() {
		// A passed latlng is returned unchanged as the value.
		save(open("30.5-114.3"), "光谷", "30.5-114.3");
		SelectLocActivity none = open(null);
		type(none, R.id.addressDetail, "光谷");
		// This test sets no location and passes no latlng, so the save has no place and is
		// refused.
		tap(none, R.id.right_tv);
		toast("位置信息获取失败");
	}
}
