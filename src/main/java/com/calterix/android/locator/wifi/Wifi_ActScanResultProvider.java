/*
 * Keeps the most recent Wi-Fi scan as a single shared instance and gives each stored scan an
 * increasing tact ID. Scans come from one of two sources. setRealScan stores a scan from the
 * device, and putSimulationScan builds one from a simulated walk step. Each does nothing unless
 * its own source is active. Switching source clears the stored scan and sets the counter back to
 * 0, so the first scan after a switch gets ID 1. Liveness, Wi-Fi state and watchdog calls go to
 * the owned scanner only in real mode; simulation answers with fixed values.
 */
package com.calterix.android.locator.wifi;

import android.content.Context;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.walksimu.SimuWalk;
import com.calterix.android.locator.walksimu.Wifi_WalkItem;

import java.util.Date;

public class Wifi_ActScanResultProvider {
	private static Wifi_ActScanResultProvider instance = null;
	
	
	public static final int SCAN_SOURCE_REAL = 1;
	public static final int SCAN_SOURCE_SIMULATION = 2;
	
	/**
	 * Raised before each scan is stored, so 0 means that nothing has been stored since the last
	 * reset.
	 */
	private int tactID = 0;		//first "real" tactID will be 1!
	private Wifi_ScanResult actScan;

	private final Wifi_Scanner theWifiScanner;

	private int activeScanSource;	// one of the SCAN_SOURCE_... constant
	
	/**
	 * private Constructor, to ensure Singleton
	 */
	private Wifi_ActScanResultProvider() {
		// The scanner gets this provider as its argument and lives as long as the singleton.
		theWifiScanner = new Wifi_Scanner( this );

		reset();
		activeScanSource = SCAN_SOURCE_REAL;
	}
	
	
	public static Wifi_ActScanResultProvider getInstance() {
		if (instance == null) {
			instance = new Wifi_ActScanResultProvider();
		}
		return instance;
	}

	private synchronized void reset() {
		tactID = 0;
		actScan = null;
	}

	
	
	/**
	 * In simulation a fixed count of 100 is returned, so callers treat the source as alive.
	 */
	public long getAliveCount() {
		if(activeScanSource == SCAN_SOURCE_REAL)
			return theWifiScanner.getAliveCount();
		else
			return 100;
	}
	
	public synchronized long getTimeStampLastScan() {
		if(actScan != null)
			return actScan.timeStamp;
		else
			return 0;
	}

	
	
	public boolean isAlive() {
		if(activeScanSource == SCAN_SOURCE_REAL)
			return theWifiScanner.getAliveCount() > 0;
		else
			return true;
	}

	public boolean isWifiEnabled() {
		if(activeScanSource == SCAN_SOURCE_REAL)
			return theWifiScanner.isWifiEnabled();
		else
			return true;
	}
	
	
	
	/**
	 * Turns the scan results of one walk step into a Wifi_Scan, one AccessPointInfo per result;
	 * every AP is marked infrastructure, not hidden and web.
	 */
	public synchronized void putSimulationScan(Wifi_WalkItem walkStep) {
		if(activeScanSource != SCAN_SOURCE_SIMULATION)
			return;
		
		Wifi_MyScanResult[] scanResults = walkStep.getScanResults();
		int scanCnt = scanResults.length;

		AccessPointInfo[] accessPointsInfos = new AccessPointInfo[scanCnt];
		
		Wifi_MyScanResult result;
		
		//create Scan object:
		Wifi_Scan scan = new Wifi_Scan();
		for( int i = 0; i < scanCnt; i++ ) {
			result = scanResults[i];
			
			AccessPointInfo info = new AccessPointInfo();
			// The channel is derived from the result's frequency by MathLocator.
			info.setChannel(MathLocator.frequToChannel(result.frequency));
			info.setApMode(AccessPointInfo.ApMode.INFRASTRUCTURE.getCode());
			info.setHidden(false);
			info.setSignalStrength(MathLocator.transformWifiSignalStrengthToPercentage(result.rssi));
			info.setSsid(result.SSID);
			info.setWeb(true);
			info.setRssi(result.rssi);
			info.setSignalStrength(MathLocator.transformWifiSignalStrengthToPercentage(result.rssi));
			info.setMacAddress(new MacAddress(result.BSSID));
			
			accessPointsInfos[i] = info;
			
			// An AP that addAP rejects is left out of the scan, and the loop goes on with the next
			// result.
			try {
				scan.addAP(info);
			}
			catch (Exception e) {
				 e.getMessage();
			}
		}
		
		// The timestamp is wall-clock milliseconds at the time of storing, not a time taken from
		// the walk step.
		long timeStamp = new Date().getTime();
		tactID++;
		// These source codes are separate from the SCAN_SOURCE_ constants, where simulation is 2.
		actScan = new Wifi_ScanResult(scan, timeStamp, tactID, 3);	// 3: simulated scan source
	}
	
	public synchronized void setRealScan(Wifi_Scan scan) {

		// Real scans that arrive while simulation is active are dropped, so they cannot overwrite
		// simulated data.
		if(activeScanSource != SCAN_SOURCE_REAL)
			return;
		
		long timeStamp = new Date().getTime();
		tactID++;

		actScan = new Wifi_ScanResult(scan, timeStamp, tactID, 1);	// 1: real scan source
	}
	

	public synchronized void switchToRealScan() {
		// Clearing first means a scan from the previous source is never returned after the switch,
		// and tact IDs start again at 1.
		reset();
		activeScanSource = SCAN_SOURCE_REAL;
	}
	
	public synchronized void switchToSimulation() {
		reset();
		activeScanSource = SCAN_SOURCE_SIMULATION;
	}
	
	public void triggerScanWatchdog(int gapInMillisecond) {
		// In simulation there is no scanner watchdog, so the call does nothing.
		if(activeScanSource == SCAN_SOURCE_REAL)
			theWifiScanner.triggerScanWatchdog( gapInMillisecond );
	}
	
	
	public SimuWalk createVirtualWifiWalkFromRecorder() {
		
		// Delegated to the scanner whichever source is active.
		return theWifiScanner.createVirtualWalkFromRecorder();
	}

	

	
	
	//
	//getters:
	public synchronized Wifi_ScanResult getActScanResult() {
		return actScan;
	}
	
	public synchronized int getActTactID() {
		return tactID;
	}
	
	
	public int getActiveScanSource() {
		return activeScanSource;
	}



	public void startWifiScan( Context context ) {
		theWifiScanner.startWifiScan( context );
	}
	
	public void stopWifiScan( Context context ) {
		theWifiScanner.stopWifiScan( context );
	}


}
