/*
 * Gives debugging screens one singleton entry point: scan and raw-data requests go to the Locator
 * stored by setLocator, while pressure, height, GPS, settings and pole dumps are read from their
 * provider singletons. The start methods only trigger a scan on the locator, and the matching get
 * methods return its latest result. Until setLocator has been called with a non-null locator,
 * every start call does nothing and every locator getter returns null.
 */
package com.calterix.android.locator.base;

import android.location.Location;

import com.calterix.android.locator.Locator;
import com.calterix.android.locator.gps.Gps_ActScanResultProvider;
import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_PositionCalcThread;

public class DevelopInterface {
	
	private Locator locator;
	
	private DevelopInterface(){
		
	}
	
	private static DevelopInterface instance = null;
	
	public static DevelopInterface getInstance() {

		if (instance == null) {
			instance = new DevelopInterface();
		}

		return instance;
	}
	
	public long passiveTimeInSeconds() {
		return LocationServiceManager.getInstance().getPassiveTimeInSeconds();
	}

	public void setLocator(Locator locator) {
		this.locator = locator;
	}
	
	public void startGetScanResult() { 
		// Reads the field once into a local so the null check and the call use the same reference
		// even if setLocator replaces it in between.
		Locator locator = this.locator;
		if(locator != null)
			locator.serviceStartGetWifiScans();
	}
	
	public String[] getWifiScanResult() { 
		Locator locator = this.locator;
		if(locator != null)
			return locator.getWifiScanResult();
		
		return null;
	}
	
	public void startGetBeaconScanResult() { 
		Locator locator = this.locator;
		if(locator != null)
			locator.serviceStartGetBeaconScans();
	}
	
	public String[] getBeaconScanResult() { 
		Locator locator = this.locator;
		if(locator != null)
			return locator.getBeaconScanResult();
		
		return null;
	}
	
	public void startGetRawData() { 
		Locator locator = this.locator;
		if(locator != null)
			locator.serviceStartGetRawData();
	}
	
	public String getRawData() { 
		Locator locator = this.locator;
		if(locator != null)
			return locator.getRawData();
		
		return null;
	}
	
	public void startGetScanResultAfterAp() { 
		Locator locator = this.locator;
		if(locator != null)
			locator.serviceStartGetWifiScansAfterAp();
	}
	
	public float getActPressureRelHeightInMeter() {
		// Height is relative to the watcher's pressure offset: the current pressure minus that
		// offset is converted by MathLocator into meters.
		final float presOffset = Pressure_ActScanResultProvider.getInstance().getPressureLevelWatcher().getPressureOffset();
		return MathLocator.relPressureToHeight(Pressure_ActScanResultProvider.getInstance().getPressure()-presOffset);
	}
	
	public float getHeightSlope() {
		// The watcher's slope is scaled down by ten, so a slope of 5 is returned as 0.5.
		return Pressure_ActScanResultProvider.getInstance().getPressureLevelWatcher().getSlope()/10.0f;
	}
	
	public float getPressure() {
		return Pressure_ActScanResultProvider.getInstance().getPressure();
	}
	
	public Location getGps() {
		return Gps_ActScanResultProvider.getInstance().getLocation();
	}
	
	public String[] getSettings() {
		return Wifi_PositionCalcThread.getInstance().dumpSettings();
	}
	
	public String[] getPoleDump() {
		return Pressure_ActScanResultProvider.getInstance().getPressureLevelWatcher().dumpPoles();
	}
}
