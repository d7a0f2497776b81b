/*
 * Holds one timestamped set of beacon scan results. The set can be built directly, by adding
 * results one at a time, or by parsing a server fragment of "<bb .../>" elements. toXML writes the
 * set back out as a "bt_scan" element, with each result's own XML in list order.
 */
package com.calterix.android.locator.walksimu;


import com.calterix.android.locator.beacon.Beacon_MyScanResult;
import com.calterix.android.locator.math.MathLocator;

import java.util.ArrayList;

public class Beacon_WalkItem extends SimuWalkItem {
	private ArrayList<Beacon_MyScanResult> scanResults;

	public Beacon_WalkItem() {
		timestamp = 0;

		scanResults = new ArrayList<Beacon_MyScanResult>();
	}
	
	
	public Beacon_WalkItem(long timestamp, ArrayList<Beacon_MyScanResult> scanResults) {
		this.timestamp = timestamp;
		// The caller's list is kept by reference, so later addScanResult calls also change that
		// list.
		this.scanResults = scanResults;
	}

	/**
	 * Un-escapes &gt; and &lt; first so the "<bb " and "/>" searches below match the raw tag text.
	 * Each "<bb .../>" element becomes one scan result, in input order.
	 */
	public static Beacon_WalkItem parseServerBeaconWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");

		Beacon_WalkItem beaconWalkItem = new Beacon_WalkItem();
		int idx;
		while ((idx = item.indexOf("<bb ")) >= 0) {
			item = item.substring(idx+4);
			idx = item.indexOf("/>");
			Beacon_MyScanResult msr = new Beacon_MyScanResult();
			// When no "/>" follows, the default result is still added, and the search goes on
			// after "<bb ".
			if (idx > 0) {
				String param = item.substring(0, idx);
				item = item.substring(idx+3);
				String mac = getParamValue(param, "mac=\"");
				// rssi is required: a missing attribute gives "", which makes Integer.parseInt
				// throw NumberFormatException.
				int rssi = Integer.parseInt(getParamValue(param, "rssi=\""));
				String levelPercentage = getParamValue(param, "levelPercent=\"");
				// An explicit levelPercent attribute wins; otherwise the percentage is derived
				// from rssi.
				if (levelPercentage.length() > 0)
					msr.levelPercent = Integer.parseInt(levelPercentage);
				else 
					msr.levelPercent = MathLocator.transformBeaconSignalStrengthToPercentage(rssi);
				msr.BSSID = mac;
				msr.NAME = getParamValue(param, "name=\"");
				msr.rssi = rssi;
			}
			beaconWalkItem.addScanResult(msr);
		}


		return beaconWalkItem;
	}
	
	public Beacon_MyScanResult[] getScanResults() {
		// The array is sized exactly, so toArray fills and returns this same new array.
		Beacon_MyScanResult[] result = new Beacon_MyScanResult[scanResults.size()];
		return scanResults.toArray(result);
	}

	@Override
	public String toXML() {
		StringBuilder result = new StringBuilder("<bt_scan").append(" timestamp=\"");
		result.append(this.timestamp);
		result.append("\"> ");
		for (Beacon_MyScanResult msr : scanResults) {
			result.append(msr.toXML());
		}
		result.append("</bt_scan>");
		return result.toString();
	}

	public void addScanResult(Beacon_MyScanResult scanResult) {
		scanResults.add(scanResult);
	}

	public String toString() {
		return toXML();
	}
}
