/*
 * A small stand-in for the Baidu location SDK's BDLocationListener, written for this project.
 */
package com.baidu.location;

/** Called on the main thread with each location fix. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
