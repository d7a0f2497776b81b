package com.calterix.android.locator.gps;

import com.calterix.android.locator.math.CartesianPos;
import com.calterix.android.locator.math.MapTileSystem;

import java.util.Date;

/**
 * A position from a GPS fix, in the cartesian coordinates of MapTileSystem like the Wi-Fi and
 * beacon positions, with the orientation at that time.
 */
public class Gps_Position {

	public final double x;
	public final double y;
	public final double orientationInDegree;
	public final float accuracyInMeters;
	public final Date timestamp;
	public int tactID;

	public Gps_Position(Gps_ScanResult scanResult, double orientationInDegree) {
		CartesianPos pos = MapTileSystem.latLongToCartesianPos(scanResult.scan.getLatitude(), scanResult.scan.getLongitude());
		this.x = pos.x;
		this.y = pos.y;
		this.orientationInDegree = orientationInDegree;
		// -1 marks an unknown accuracy, as in World_Position
		this.accuracyInMeters = scanResult.scan.hasAccuracy() ? scanResult.scan.getAccuracy() : -1;
		this.timestamp = new Date(scanResult.timestamp);
	}
}
