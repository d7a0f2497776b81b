package com.calterix.android.locator;

/**
 * Receives the positions of the LocationManager (see requestLocationUpdates).
 */
public interface LocationListener {

	void onLocationChanged(Location location);
}
