package com.calterix.android.locator.beacon;

/**
 * One beacon scan as handed from Beacon_ActScanResultProvider to the position thread: the scan,
 * when it was taken, its tact id and where it came from (real scan or simulation).
 */
public class Beacon_ScanResult {

	public final Beacon_Scan scan;
	public final long timeStamp;
	public final long tactId;
	public final int srcType;

	public Beacon_ScanResult(Beacon_Scan scan, long timeStamp, long tactId, int srcType) {
		this.scan = scan;
		this.timeStamp = timeStamp;
		this.tactId = tactId;
		this.srcType = srcType;
	}

	public Beacon_Scan getScan() {
		return this.scan;
	}
}
