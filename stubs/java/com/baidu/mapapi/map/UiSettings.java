/*
 * A small stand-in for the Baidu map SDK's UiSettings, written for this project. The settings are
 * kept; nothing is drawn.
 */
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean compassEnabled = true;
	private boolean overlookingGesturesEnabled = true;
	private boolean rotateGesturesEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
