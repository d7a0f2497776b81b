/*
 * Keeps the latest location scan for the app, taken either from live GPS and network updates
 * delivered by its own Gps_Scanner or from simulated walk items. Only input from the active source
 * is accepted. Each accepted scan bumps tactID and replaces the stored result, and consumers poll
 * tactID to detect new data. Switching source clears the result and restarts the counter at 0. The
 * single instance is created on the first getInstance call.
 */
package com.calterix.android.locator.gps;

import android.location.Location;

import com.calterix.android.locator.math.Gps_Pos;
import com.calterix.android.locator.walksimu.Gps_WalkItem;
import com.calterix.android.locator.walksimu.SimuWalk;

import java.util.Date;

public class Gps_ActScanResultProvider {
	private static Gps_ActScanResultProvider instance = null;
	
	public static final int SCAN_SOURCE_GPS_SIGNAL = 1;
	public static final int SCAN_SOURCE_SIMULATION = 2;
	
	private Gps_ScanResult actScan;
	private final Gps_Scanner theGpsScanner;
	private Gps_Pos fixPoint;
	private int tactID = 0;
 	private int activeScanSource = this.SCAN_SOURCE_GPS_SIGNAL;
	
	private Gps_ActScanResultProvider() {
		// The scanner gets this provider so its location listener can hand each update to
		// setRealScan.
		theGpsScanner = new Gps_Scanner(this);
        reset();
        activeScanSource = this.SCAN_SOURCE_GPS_SIGNAL;
	}
	
	public static Gps_ActScanResultProvider getInstance(){
		if(instance==null){			
			instance = new Gps_ActScanResultProvider();		
		}
		return instance;
	}
	
	private synchronized void reset() {
		tactID = 0;
		actScan = null;
	}
	
	public synchronized Location getLocation(){
		if(this.actScan == null){
			return null;
		}
		if(this.actScan.scan == null){
			return null;
		}
		
		// Returns a copy made with the Location copy constructor, so callers cannot change the
		// stored scan's location.
		Location location = new Location(this.actScan.scan); 
		return location;
	}
	
	public synchronized void putServerScan(Gps_WalkItem walkItem) {

		if (this.activeScanSource != this.SCAN_SOURCE_SIMULATION) {
			return;
		}
		this.tactID++;
		Location location = walkItem.getLocation();
		Long timestamp = new Date().getTime();
		this.actScan 	= new Gps_ScanResult( location, this.tactID, 3, timestamp);
	}
	
	public synchronized void setRealScan(Location realScan) {

		if(this.activeScanSource!=this.SCAN_SOURCE_GPS_SIGNAL) {
			return;
		}
		// Updates that arrive while the scanner is not running are dropped, so late callbacks
		// after stopGpsScan leave the stored result unchanged.
		if(this.theGpsScanner.isRunning()){
			this.tactID++;
			Long timestamp = new Date().getTime();
	        this.actScan = new Gps_ScanResult( realScan, this.tactID, this.SCAN_SOURCE_GPS_SIGNAL, timestamp);
		}
	}
	
	public synchronized void startGpsScan(){
		theGpsScanner.startGpsScan();
	}
	

	public synchronized void switchToGpsSignalScan() {
		// Resetting first means a consumer comparing tactID sees 0 and a null result rather than a
		// leftover scan from the other source.
		reset();
		this.activeScanSource = this.SCAN_SOURCE_GPS_SIGNAL;
		
	}

	public synchronized void switchToServerScan() {
		reset();
		this.activeScanSource = this.SCAN_SOURCE_SIMULATION;
	}
	
	public synchronized void triggerScanWatchDog(int watchDogLevel){
		theGpsScanner.triggerScanWatchdog(watchDogLevel);
	}
	
	public SimuWalk createVirtualGpsWalkFromRecorder(){
		return theGpsScanner.createVirtualWalkFromRecorder();
		
	}


	public synchronized Gps_ScanResult getActScanResult() {		
		return actScan;
	}


	public synchronized int getActTactID() {
		return this.tactID;
	}
	
	public Gps_Pos getFixPoint() {
		return this.fixPoint;
	}


	public void stopGpsScan() {
		theGpsScanner.stopGpsScan();		
	}

}
