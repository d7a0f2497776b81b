package com.calterix.android.locator.base.proximity;

import java.util.ArrayList;

/**
 * The beacon region config of a location: the proximity UUIDs its beacons advertise.
 */
public class CLBeaconRegionConfig {

	private final ArrayList<String> proximityUUIDs = new ArrayList<String>();

	public ArrayList<String> getProximityUUIDs() {
		return proximityUUIDs;
	}
}
