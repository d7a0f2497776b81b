/*
 * Base class for all walk items. It holds the timestamp and requires toXML. parseServerWalkItem
 * chooses a subclass parser from the fragment's leading tag name, and getParamValue reads
 * attribute values for those parsers.
 */
package com.calterix.android.locator.walksimu;

public abstract class SimuWalkItem {

	public long timestamp;
	
	public SimuWalkItem() {
		this.timestamp = 0;
	}
	
	public SimuWalkItem(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public static SimuWalkItem parseServerWalkItem(String item) {
		// The fragment must start with the bare tag name, without "<". "bt_scan" does not start
		// with "scan", so it reaches the second check. Any other name gives null.
		if (item.startsWith("scan"))
			return Wifi_WalkItem.parseServerWifiWalkItem(item);
		else if(item.startsWith("bt_scan"))
			return Beacon_WalkItem.parseServerBeaconWalkItem(item);
		else if (item.startsWith("pressure"))
			return Pressure_WalkItem.parsePressureServerWalkItem(item);
		else if (item.startsWith("gps"))
			return Gps_WalkItem.parseGpsServerWalkItem(item);
		else 
			return null;
	}
	
	public static String getParamValue(String params, String key) {
		String value = "";
		int idx = params.indexOf(key);
		if (idx >= 0) {
			idx += key.length();
			int end = params.indexOf("\"", idx);
			// Returns "" when the key is absent; for example, the key rssi=" in mac="aa"
			// rssi="-60" gives -60. If no closing quote follows, end is -1 and substring throws.
			value = params.substring(idx, end);
		}
		return value;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public abstract String toXML();
	
	public String toString() {
		return toXML();
	}
}
