/*
 * Singleton that holds the latest beacon scan result and the source, real or simulated, that feeds
 * it. Each accepted scan is stamped with the current time and the next tact ID, and scans from the
 * inactive source are ignored. Switching source clears the result and restarts the tact ID at 0,
 * so the first scan after a switch gets ID 1. Start and stop requests go to a Beacon_Scanner2
 * created along with the singleton.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.walksimu.Beacon_WalkItem;

import java.util.Date;

public class Beacon_ActScanResultProvider 
{
	private Beacon_ScanResult actScan;
	private int tactID;

	private static Beacon_ActScanResultProvider instance;
	
	public final static int SCAN_SOURCE_REAL = 1;
	public final static int SCAN_SOURCE_SIMULATION = 2;
	
		
	private Beacon_ActScanResultProvider()
	{	
		beaconScanner = new Beacon_Scanner2();
		activeScanSource = Beacon_ActScanResultProvider.SCAN_SOURCE_REAL;
	}
	
	private Beacon_Scanner2 beaconScanner;
	private int activeScanSource;
	
	/**
	 * Creates the single instance lazily on first call.
	 */
	public static Beacon_ActScanResultProvider getInstance() 
	{		
		if (Beacon_ActScanResultProvider.instance == null)		
		{
			Beacon_ActScanResultProvider.instance = new Beacon_ActScanResultProvider();
		}		
		return Beacon_ActScanResultProvider.instance;
	}
	
	private synchronized void reset()
	{
		this.tactID = 0; 		
		this.actScan = null;
	}
		
	public synchronized void putSimulationScan(Beacon_WalkItem walkItem) 
	{
		// Simulation items count only while the simulation source is active; otherwise the call
		// does nothing.
		if (activeScanSource != SCAN_SOURCE_SIMULATION )
			return;
		
		Beacon_MyScanResult[] myScanResults = walkItem.getScanResults();
		BeaconInfo[] scanResults =  new BeaconInfo[myScanResults.length];
		Beacon_Scan itembeaconScan = new Beacon_Scan();
		
		for (int i = 0; i < myScanResults.length; i++) 
		{
			Beacon_MyScanResult myScanResult = myScanResults[i];
			BeaconInfo temp = new BeaconInfo();
			// Each walk item entry becomes a BeaconInfo with name, RSSI, derived percentage and a
			// MAC built from its BSSID.
			temp.setSignalStrength(MathLocator.transformBeaconSignalStrengthToPercentage(myScanResult.rssi));

			temp.setName(myScanResult.NAME);
			temp.setRssi(myScanResult.rssi);
			temp.setSignalStrength(MathLocator.transformBeaconSignalStrengthToPercentage(myScanResult.rssi));

			temp.setMacAddress(new MacAddress(myScanResult.BSSID));
			
			scanResults[i] = temp;
			
			try
			{
				// If one entry cannot be added it is dropped and the loop goes on with the next.
				itembeaconScan.addBeaconInfo(temp);
			}
			catch (Exception e)
			{
				String s = e.getMessage();
				s+="";
			}
		}

		
		long time = (new Date()).getTime();
		// Incremented before the result is built, so the stored result and getActTactID carry the
		// same ID.
		this.tactID++;
		this.actScan = new Beacon_ScanResult(itembeaconScan, time, this.tactID, 3);	  	    
	}
		
	public synchronized void setRealScan(Beacon_Scan scanToUse)
	{
		
		if (activeScanSource != SCAN_SOURCE_REAL )
			return;
		
		long time = (new Date()).getTime();
		this.tactID++;
		this.actScan = new Beacon_ScanResult(scanToUse, time, this.tactID,Beacon_ActScanResultProvider.SCAN_SOURCE_REAL);	  	    
	}
	
	public synchronized void switchToRealScan()
	{
		reset();
		this.activeScanSource = Beacon_ActScanResultProvider.SCAN_SOURCE_REAL;

	}
	
	public synchronized void switchToSimulation()
	{
		reset();
		this.activeScanSource = Beacon_ActScanResultProvider.SCAN_SOURCE_SIMULATION;
	}
	
	public synchronized Beacon_ScanResult getActScanResult()
	{          
	    return this.actScan;
	}
	
	public synchronized int getActTactID()
	{
	    return this.tactID;
	}

	public int getActiveScanSource() 
	{
		return activeScanSource;
	}

	public void startBeaconScan()
	{
		beaconScanner.startScan();		
	}
	
	public void stopBeaconScan()
	{
		beaconScanner.stopScan();
	}
}
