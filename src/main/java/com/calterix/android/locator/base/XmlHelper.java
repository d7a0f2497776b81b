/*
 * Builds XML text for measurements. One method gives a quoted name="value" attribute string. The
 * other gives a <measure> element that joins the current Wi-Fi, pressure, magnetic and orientation
 * snapshots, each taken from its singleton provider.
 */
package com.calterix.android.locator.base;

import com.calterix.android.locator.magnetic.Magnetic_ActScanResultProvider;
import com.calterix.android.locator.orientation.Orientation_ActScanResultProvider;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_ScanResult;

public class XmlHelper {

	/**
	 * Returns tag="value" with the value in double quotes, so ("id","7") gives id="7"; by Java
	 * string concatenation a null value becomes the text null.
	 */
	public static String createXMLProperty(String tag, String value) {
		String result = "";
		result += tag;
		result += "=";
		result += "\"";
		result += value;
		result += "\"";
		return result;
	}

    public static String createMeasureXml(){
        Wifi_ActScanResultProvider actScanResultProvider = Wifi_ActScanResultProvider.getInstance();
        Wifi_ScanResult actWifiScanResult = actScanResultProvider.getActScanResult();

        StringBuilder resultString = new StringBuilder();
        resultString.append("<measure>");
        // A missing Wi-Fi result just leaves its part out; the wrapper is still written, so with
        // no data at all the result is <measure></measure>.
        if(actWifiScanResult != null){
            resultString.append(actWifiScanResult.createXml());
        }

        // Each sensor block is added only when its provider reports data, in the fixed order
        // pressure, magnetic, orientation after Wi-Fi.
        Pressure_ActScanResultProvider actPressProvider = Pressure_ActScanResultProvider.getInstance();
        if (actPressProvider.isPressureAvailable()) {
            resultString.append(actPressProvider.creatXml());
        }

        Magnetic_ActScanResultProvider actMagneticProvider = Magnetic_ActScanResultProvider.getInstance();
        if (actMagneticProvider.isMagneticFieldAvailable()) {
            resultString.append(actMagneticProvider.creatXml());
        }

        Orientation_ActScanResultProvider actOrientationProvider = Orientation_ActScanResultProvider.getInstance();
        if (actOrientationProvider.isOrientationAvailable()) {
            resultString.append(actOrientationProvider.creatXml());
        }

        // close tag
        resultString.append("</measure>");

        return resultString.toString();
    }
}
