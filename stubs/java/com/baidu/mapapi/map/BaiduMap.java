/*
 * A small stand-in for the Baidu map SDK's BaiduMap, written for this project. It keeps the map
 * status and tells the listener about changes; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	/** Told, in order and on the caller's thread, when the center or zoom changes. */
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final UiSettings uiSettings = new UiSettings();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private OnMapStatusChangeListener listener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/** Applied at once; the duration is not used. */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		apply(update);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** Removes overlays; there are none to remove. */
	public void clear() {
	}

	private void apply(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		MapStatus old = status;
		status = update.applyTo(old);
		boolean moved = status.target.latitude != old.target.latitude
				|| status.target.longitude != old.target.longitude || status.zoom != old.zoom;
		if (moved && listener != null) {
			listener.onMapStatusChangeStart(status);
			listener.onMapStatusChange(status);
			listener.onMapStatusChangeFinish(status);
		}
	}
}
