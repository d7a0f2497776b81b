package com.calterix.android.locator.gps;

import android.location.Location;

/**
 * One GPS fix as handed from Gps_ActScanResultProvider to the position thread.
 */
class Gps_ScanResult {

	public final Location scan;
	public final long tactId;
	public final int srcType;
	public final long timestamp;

	public Gps_ScanResult(Location scan, long tactId, int srcType, long timestamp) {
		this.scan = scan;
		this.tactId = tactId;
		this.srcType = srcType;
		this.timestamp = timestamp;
	}
}
