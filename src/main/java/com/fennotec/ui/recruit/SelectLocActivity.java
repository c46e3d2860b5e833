/*
 * Lets the user pick a location on a map and type a detailed address, returning both as the
 * activity result. The picked point is the map center: whenever a map move finishes, lat and lng
 * are set from the center and the center marker bounces. The start point comes from a "latlng"
 * extra of the form "lat-lng" when present; otherwise the location client is started and its first
 * fix recenters the map. Saving returns "text" (the address) and "value" ("lat-lng") once both are
 * present. The map view follows the activity's pause, resume and destroy.
 */
package com.fennotec.ui.recruit;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.fennotec.R;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.utils.UIHelper;

public class SelectLocActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {

	private CTopbarView topbar;
	private SupportMapFragment map;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first location fix, so only that fix sets the coordinates and recenters the
	 * map; later fixes only move the location dot.
	 */
	private boolean isFirstLoc = true; 
	private UiSettings mUiSettings;
	private ImageView centerMarker_iv;
	private EditText addressDetail_et;
	private String lat;
	private String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_loc);
		initView();
	}

	private void initView(){
		topbar = findView(R.id.topbar);
		topbar.setTitle("选择位置").setLeftImageButton(R.drawable.c_back, UIHelper.finish(this))
			.setRightText("保存", new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					submit();
				}})
			.showRight_tv();
		addressDetail_et = findView(R.id.addressDetail);
		addressDetail_et.setText(mBundle.getString("addressDetail"));
		addressDetail_et.setSelection(addressDetail_et.length());
		centerMarker_iv = findView(R.id.centerMarker);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		// Compass, tilt and rotation are turned off, keeping the map flat and unrotated under the
		// center marker.
		mUiSettings.setCompassEnabled(false);
		mUiSettings.setOverlookingGesturesEnabled(false);
		mUiSettings.setRotateGesturesEnabled(false);
        // Zoom level 18 is applied before any location is known; the later recentering keeps it.
        MapStatus mMapStatus = new MapStatus.Builder()
        		.zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// GPS is allowed, coordinates come in the bd09ll system, and once started the client asks
		// for a fix every 1000 ms.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		
		// "latlng" holds "lat-lng"; without it the current location is used
		String latlng = mBundle.getString("latlng");
		if(TextUtils.isEmpty(latlng)){
			mLocClient.start();
		}else{
			// Splitting on "-": "30.5-114.3" gives lat "30.5" and lng "114.3", which are parsed to
			// doubles and animated to over 30 ms.
			lat = latlng.split("-")[0];
			lng = latlng.split("-")[1];
			LatLng locLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(locLatLng);
			mBaiduMap.animateMapStatus(u,30);
		}
	}

	protected void submit() {
		String addressDetail = addressDetail_et.getText().toString().trim();
		// The address is checked first, then the coordinates, which stay empty only while no extra
		// was given, no fix has come and no map move has finished.
		if(TextUtils.isEmpty(addressDetail)){
			UIHelper.t(_activity,"请输入详细地址");
		}else if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
			UIHelper.t(_activity,"位置信息获取失败");
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("text",addressDetail);
			// The value uses the same "lat-lng" form the "latlng" extra is parsed from.
			bundle.putString("value",lat+"-"+lng);
			setResult(RESULT_OK, bundle);
			finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity, as the map library needs.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped and the map view destroyed; setting mMapView to null makes
		// any late fix return early in the listener.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	
	public void clearOverlay(View view) {
        mBaiduMap.clear();
    }
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores null fixes and fixes that arrive after onDestroy cleared mMapView.
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				// The coordinates are kept as strings by joining each double with "".
				lat = location.getLatitude()+"";
				lng = location.getLongitude()+"";
				LatLng locLatLng = new LatLng(location.getLatitude(),location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(locLatLng);
				mBaiduMap.animateMapStatus(u,30);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Each finished map move sets the picked point to the new center.
        LatLng cenpt = mapStatus.target;
        lat = cenpt.latitude+"";
        lng = cenpt.longitude+"";
        shakeCenterMarker();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}

	private void shakeCenterMarker(){
		// Moves the marker 30 px up over 200 ms, then plays once in reverse, so it returns to rest
		// after 400 ms.
		TranslateAnimation animation = new TranslateAnimation(0,0,0,-30);
		animation.setDuration(200);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(1);
		centerMarker_iv.startAnimation(animation);
	}

}
