package com.calterix.android.locator.beacon;

import java.util.TreeMap;

/**
 * A beacon scan reduced to signal strength by MAC address value, for the position finder.
 */
public class Beacon_ScanCompact {

	private final TreeMap<Long, Integer> signalStrengthByMacAddresses;

	public Beacon_ScanCompact(TreeMap<Long, Integer> signalStrengthByMacAddresses) {
		this.signalStrengthByMacAddresses = signalStrengthByMacAddresses;
	}

	public TreeMap<Long, Integer> getSignalStrengthByMacAddresses() {
		return signalStrengthByMacAddresses;
	}
}
