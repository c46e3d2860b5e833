/*
 * A small stand-in for the Baidu location SDK's LocationClient, written for this project.
 * It hands on to Android's LocationManager: each start() or requestLocation() reads the last
 * known location (GPS, then network) and, if there is one, posts it to every listener on the main
 * thread. The city and address come from android.location.Geocoder when it answers.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts and reports the last known location once. */
	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Reports the last known location again; does nothing unless started. */
	public void requestLocation() {
		if (started) {
			report();
		}
	}

	private void report() {
		Location last = lastKnown();
		if (last == null) {
			return;
		}
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy());
		geocode(location);
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (int i = 0; i < targets.size(); i++) {
					targets.get(i).onReceiveLocation(location);
				}
			}
		});
	}

	private Location lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (int i = 0; i < providers.length; i++) {
			try {
				Location location = manager.getLastKnownLocation(providers[i]);
				if (location != null) {
					return location;
				}
			} catch (RuntimeException e) {
				// no permission or no such provider: try the next one
			}
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private void geocode(BDLocation location) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return;
			}
			Address address = found.get(0);
			String city = address.getLocality();
			if (city == null) {
				city = address.getSubAdminArea();
			}
			location.setCity(city);
			if (address.getMaxAddressLineIndex() >= 0) {
				location.setAddrStr(address.getAddressLine(0));
			}
		} catch (Exception e) {
			// no geocoder answer: city and address stay null
		}
	}
}
