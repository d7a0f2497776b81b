/*
 * Wraps a single Android Location as a walk item and converts it to and from a self-closing "gps"
 * element. The element carries timestamp, latitude, longitude, altitude and accuracy attributes.
 * The parser looks each attribute up by key, so the order of attributes in the input does not
 * matter.
 */
package com.calterix.android.locator.walksimu;

import android.location.Location;
import android.location.LocationManager;

public class Gps_WalkItem extends SimuWalkItem {

	// XML CONST
	private static final String QUOTE_BLANK = "\" ";
	private static final String TIMESTAMP = "timestamp=\"";
	private static final String LONGITUDE = "longitude=\"";
	private static final String LATITUDE = "latitude=\"";
	private static final String ALTITUDE = "altitude=\"";
	private static final String ACCURACY = "accuracy=\"";
	
	private Location scan;

	public Gps_WalkItem() {
		// Only the Location is set here; the inherited timestamp stays 0.
		scan = new Location(LocationManager.GPS_PROVIDER);
	}
	
	public static Gps_WalkItem parseGpsServerWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");		

		// parse
		Location scan = new Location(LocationManager.GPS_PROVIDER);
		String timestamp = getParamValue(item, TIMESTAMP);
		String longitude = getParamValue(item, LONGITUDE);
		String latitude = getParamValue(item, LATITUDE);
		String altitude = getParamValue(item, ALTITUDE);
		String accuracy = getParamValue(item, ACCURACY);
		
		// All five attributes are required: a missing one yields "" from getParamValue, and the
		// parse call throws NumberFormatException.
		long timestampL = Long.parseLong(timestamp);
		double longitudeD = Double.parseDouble(longitude);
		double latitudeD = Double.parseDouble(latitude);
		double altitudeD = Double.parseDouble(altitude);
		float accuracyF = Float.parseFloat(accuracy);

		scan.setTime(timestampL);
		scan.setLongitude(longitudeD);
		scan.setLatitude(latitudeD);
		scan.setAltitude(altitudeD);
		scan.setAccuracy(accuracyF);
		
		return new Gps_WalkItem(scan);
	}
	
	@Override
	public String toXML() {
		StringBuilder result = new StringBuilder("<gps ").append(TIMESTAMP);
		// The written timestamp comes from the Location, not from the timestamp field, so
		// setTimestamp does not change the XML.
		result.append(scan.getTime());
        result.append(QUOTE_BLANK);
        result.append(LATITUDE);
        result.append(scan.getLatitude());
        result.append(QUOTE_BLANK);
        result.append(LONGITUDE);
        result.append(scan.getLongitude());
        result.append(QUOTE_BLANK);
        result.append(ALTITUDE);
        result.append(scan.getAltitude());
        result.append(QUOTE_BLANK);
        result.append(ACCURACY);
        result.append(scan.getAccuracy());
        // Every value is followed by QUOTE_BLANK, so the tag ends as accuracy="5.0" />.
        result.append(QUOTE_BLANK);
		result.append("/>");
		return result.toString();
	}

	public Gps_WalkItem(Location scan) {
		// The item timestamp is copied once from the Location's time; later changes to either one
		// are not carried over to the other.
		super(scan.getTime());

		this.scan = scan;
	}

	public Location getLocation() {
		return scan;
	}
	
	@Override
	public String toString() {
		return toXML();
	}
}
