package com.calterix.android.locator.beacon;

/**
 * What ScanCollector keeps from the first advertisement of a beacon: tx power, name and the
 * minor / major ids.
 */
class BeaconRawData {

	public final short txPower;
	public final String name;
	public final String minor;
	public final String major;

	BeaconRawData(short txPower, String name, String minor, String major) {
		this.txPower = txPower;
		this.name = name;
		this.minor = minor;
		this.major = major;
	}
}
