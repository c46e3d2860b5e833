/*
 * A small stand-in for the Baidu map SDK's MapStatusUpdate, written for this project.
 */
package com.baidu.mapapi.map;

/** A change to the map status; what it leaves unset keeps its current value. */
public final class MapStatusUpdate {
	private final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(change.target != null ? change.target : current.target,
				Float.isNaN(change.zoom) ? current.zoom : change.zoom);
	}
}
