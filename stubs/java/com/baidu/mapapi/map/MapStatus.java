/*
 * A small stand-in for the Baidu map SDK's MapStatus, written for this project.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The map's center and zoom. A status from a Builder holds null / NaN for what was not set. */
public final class MapStatus {
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static class Builder {
		private LatLng target;
		private float zoom = Float.NaN;

		public Builder() {
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
