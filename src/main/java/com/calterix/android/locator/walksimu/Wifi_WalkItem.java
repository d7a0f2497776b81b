/*
 * Holds one timestamped set of Wi-Fi access-point results. The set is built from Android
 * ScanResult objects, from an existing list, by adding results, or by parsing a server fragment of
 * "<ap .../>" elements. Parsing un-escapes &gt; and &lt; first so the tag searches match. toXML
 * writes the set back as a "scan" element, with each result's own XML in list order.
 */
package com.calterix.android.locator.walksimu;

import android.net.wifi.ScanResult;

import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.wifi.Wifi_MyScanResult;

import java.util.ArrayList;
import java.util.List;

public class Wifi_WalkItem extends SimuWalkItem {
	private ArrayList<Wifi_MyScanResult> scanResults;

	public Wifi_WalkItem() {
		this.timestamp = 0;

		scanResults = new ArrayList<Wifi_MyScanResult>();
	}

	public Wifi_WalkItem(long timestamp, ArrayList<Wifi_MyScanResult> scanResults) {
		this.timestamp = timestamp;
		// The caller's list is kept by reference, so addScanResult also changes that list.
		this.scanResults = scanResults;
	}
	
	public Wifi_WalkItem(long timestamp, List<ScanResult> scanResults) {
		this.timestamp = timestamp;
		this.scanResults = new ArrayList<Wifi_MyScanResult>();
		
		for (ScanResult sr : scanResults) {
			// Each ScanResult is wrapped in a new Wifi_MyScanResult, and input order is kept.
			this.scanResults.add(new Wifi_MyScanResult(sr));
		}
	}

	public static Wifi_WalkItem parseServerWifiWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");

		Wifi_WalkItem wifiWalkItem = new Wifi_WalkItem();
		int idx;
		while ((idx = item.indexOf("<ap ")) >= 0) {
			item = item.substring(idx+4);
			idx = item.indexOf("/>");
			Wifi_MyScanResult msr = new Wifi_MyScanResult();
			// When no "/>" follows, a default result is still added, and the search goes on after
			// "<ap ".
			if (idx > 0) {
				String param = item.substring(0, idx);
				item = item.substring(idx+3);
				String mac = getParamValue(param, "mac=\"");
				// rssi is required: a missing attribute gives "", and Integer.parseInt throws
				// NumberFormatException.
				int rssi = Integer.parseInt(getParamValue(param, "rssi=\""));
				String levelPercentage = getParamValue(param, "levelPercent=\"");
				// An explicit levelPercent attribute wins; otherwise the percentage is derived
				// from rssi.
				if (levelPercentage.length() > 0)
					msr.levelPercent = Integer.parseInt(levelPercentage);
				else 
					msr.levelPercent = MathLocator.transformWifiSignalStrengthToPercentage(rssi);
				msr.BSSID = mac;
				String freqLength = getParamValue(param, "frequency=\"");
				// Without a frequency attribute, the field keeps whatever value the
				// Wifi_MyScanResult constructor gave it.
				if (freqLength.length() > 0)
					msr.frequency = Integer.parseInt(freqLength);
				msr.SSID = getParamValue(param, "ssid=\"");
				msr.rssi = rssi;
			}
			wifiWalkItem.addScanResult(msr);
		}


		return wifiWalkItem;
	}

	public Wifi_MyScanResult[] getScanResults() {
		Wifi_MyScanResult[] result = new Wifi_MyScanResult[scanResults.size()];
		return scanResults.toArray(result);
	}

	@Override
	public String toXML() {
		StringBuilder result = new StringBuilder("<scan").append(" timestamp=\"");
		result.append(this.timestamp);
		result.append("\"> ");
		for (Wifi_MyScanResult msr : scanResults) {
			result.append(msr.toXML());
		}
		result.append("</scan>");
		return result.toString();
	}

	public void addScanResult(Wifi_MyScanResult scanResult) {
		scanResults.add(scanResult);
	}

	public String toString() {
		return toXML();
	}
}
