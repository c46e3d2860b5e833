/*
 * Shows a location on a map centred on the lat and lng strings from the launch bundle, with the
 * name and address as text. The MapView follows this screen's lifecycle: onResume, onPause and
 * onDestroy each pass the event to the map view before the base class handles it.
 */
package com.fennotec.ui.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

/**
 * 地图：以 lat、lng 为中心显示公司的位置，标出名称和地址
 */
public class MapActivity extends BaseActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView name_tv;
	private TextView address_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		CTopbarView topbar = findView(R.id.topbar);
		topbar.setTitle("公司位置").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this));
		name_tv = findView(R.id.name);
		address_tv = findView(R.id.address);
		name_tv.setText(mBundle.getString("name"));
		address_tv.setText(mBundle.getString("address"));
		mMapView = findView(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Zoom 16 is used whether or not a centre is known.
		MapStatus.Builder builder = new MapStatus.Builder().zoom(16);
		String lat = mBundle.getString("lat");
		String lng = mBundle.getString("lng");
		// If either coordinate is missing, the map status sets only the zoom and no target.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			// Both strings must parse as decimal numbers, for example "30.5".
			builder.target(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	@Override
	protected void onResume() {
		// Every lifecycle override forwards its event to the map view, which needs each one from
		// its hosting screen.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
