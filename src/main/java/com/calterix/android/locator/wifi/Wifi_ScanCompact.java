package com.calterix.android.locator.wifi;

import java.util.TreeMap;

/**
 * A scan reduced to signal strength by MAC address value, for the position finder.
 */
public class Wifi_ScanCompact {

	private final TreeMap<Long, Integer> signalStrengthByMacAddresses;

	public Wifi_ScanCompact(TreeMap<Long, Integer> signalStrengthByMacAddresses) {
		this.signalStrengthByMacAddresses = signalStrengthByMacAddresses;
	}

	public TreeMap<Long, Integer> getSignalStrengthByMacAddresses() {
		return signalStrengthByMacAddresses;
	}
}
