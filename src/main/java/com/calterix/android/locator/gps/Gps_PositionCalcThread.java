/*
 * Runs a background loop that polls Gps_ActScanResultProvider about once a second. Whenever the
 * provider's tactID differs from the last one handled, it combines the current scan with the
 * device orientation into a Gps_Position and stores that in Gps_PositionProvider. start creates
 * and starts a new thread. stop only clears the flag, so the loop ends after its current pass.
 */
package com.calterix.android.locator.gps;

import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.orientation.Orientation_ActScanResultProvider;

public class Gps_PositionCalcThread implements Runnable {
	private static Gps_PositionCalcThread instance = null;
	private Thread threadGpsPos;
	private final Gps_PositionProvider theGpsPositionProvider;
	private int applyScanResultCount = 0;
	private boolean doRun = false;
	
	private Gps_PositionCalcThread() {
		super();
		theGpsPositionProvider = Gps_PositionProvider.getInstance();
	}
	
	public static Gps_PositionCalcThread getInstance(){
		if(Gps_PositionCalcThread.instance ==null){

			Gps_PositionCalcThread.instance = new Gps_PositionCalcThread();
		}
		return Gps_PositionCalcThread.instance;
	}
	
	public synchronized boolean applyScanResult(Gps_ScanResult aScanResult){
		double orientation;
	
		Orientation_ActScanResultProvider theOrientationActScanResultProvider;
		
		// Counted before the null check, so the count includes calls that had no scan to apply.
		applyScanResultCount++;
		

		if (aScanResult == null) {
			return false;
		}
		
		theOrientationActScanResultProvider 	= Orientation_ActScanResultProvider.getInstance();
		orientation 		= theOrientationActScanResultProvider.getOrientation();
		
		Gps_Position actPosition = new Gps_Position(aScanResult, orientation);
		this.theGpsPositionProvider.setGpsPosition(actPosition);	
				
		return true;
	}
	
	public void run(){
		long lastTactID = 0;
		Gps_ActScanResultProvider theGpsActScanResultProvider;
		
		try {
			theGpsActScanResultProvider = Gps_ActScanResultProvider.getInstance();

			while (doRun) {												
				try {
					// Comparing only the counter avoids rebuilding a position from the same scan;
					// after a source switch resets the provider's counter to 0, that also counts
					// as a change.
					if (theGpsActScanResultProvider.getActTactID() == lastTactID) {
						Thread.sleep(1000);
						continue;
					}
					
					Gps_ScanResult actGpsScanResult = theGpsActScanResultProvider.getActScanResult();
					
					applyScanResult(actGpsScanResult);
				
					// The handled id comes from the scan just read, not from a second read of the
					// provider's counter.
					lastTactID = actGpsScanResult.tactId;
			 		Thread.sleep(1000);
				} catch (Exception e) {
					String msg = e.getMessage();
				}
			}
		} catch (Exception e) {}
	}
	
	public synchronized void start() {
		threadGpsPos 	= new Thread(this);
		if( GlobalDataLocator.getInstance().isDebug() == true){
			threadGpsPos.setName("GpsCalcPosition");
		}

		this.doRun 		= true;
		threadGpsPos.start();
	}

	public synchronized void stop() {
		this.doRun = false;
	}
}
