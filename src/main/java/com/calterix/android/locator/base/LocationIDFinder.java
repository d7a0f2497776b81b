/*
 * Runs a polling loop on its own thread that chooses a location id, hands it to
 * LocationServiceManager.switchToLocation, then ends itself. Each pass reads the stored init id
 * and asks the local database about the latest Wi-Fi or beacon scan. If no init id is stored and
 * the database gives nothing new, it asks the server. Scans older than five minutes are ignored,
 * and Wi-Fi is tried before beacons. stop sets a flag that run checks before each pass and clears
 * on exit, so the finder can be started again.
 */
package com.calterix.android.locator.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calterix.android.locator.beacon.Beacon_ActScanResultProvider;
import com.calterix.android.locator.beacon.Beacon_ScanResult;
import com.calterix.android.locator.bundle.Bundle_WifiServices;
import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_ScanResult;

import java.util.Date;

/**
 * Searches for the location ids of received wifi and beacon scans and switches to a found location.
 * The priority order of search results:
 * <ol>
 * <li>Location id from init (stored in the default shared preferences)</li>
 * <li>Local database (only if no init location id is stored)</li>
 * <li>Server result (only if no init location id is stored)</li>
 * </ol>
 * If {@link #LOCAION_OVERRIDE} is set, it replaces the database and server results.
 */
class LocationIDFinder implements Runnable {

    /**
     * The scan time stamp is in milliseconds and is divided by 1000 before it is compared with
     * this window.
     */
    private static final int SCAN_VALID_TIMEOUT_IN_SEC = 300;
    
	private static LocationIDFinder instance = null;
	
	/**
	 * When nonzero, both lookup methods return it at once, without reading scans, the database or
	 * the server.
	 */
	private int LOCAION_OVERRIDE = 0;
	
	private Wifi_ActScanResultProvider actWifiScanResultProvider = null;
	private Beacon_ActScanResultProvider actBleScanResultProvider = null;
	
	private boolean stopFlag = false;
	
	private Thread thread = null;
	
	private LocationIDFinder () {
		actWifiScanResultProvider = Wifi_ActScanResultProvider.getInstance();
		actBleScanResultProvider = Beacon_ActScanResultProvider.getInstance();
	}
	
    public static LocationIDFinder getInstance() 
    {
       if(instance == null) {	      
          instance = new LocationIDFinder();
       }
       return instance;
    }
    
    /**
     * Needs AppContextHolder to already hold the app context. Returns -1 when "LOC_ID" was never
     * stored.
     */
    private int getLocationIdFromInit () {
    	Context context = AppContextHolder.getInstance().getAppContext();
    	SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
    	return sPref.getInt ("LOC_ID", -1);
    }

    /**
     * Returns -1 when neither scan is fresh or the server returns no id above 0.
     */
    private int testLocationByServer () {  
    	int locationID = -1;  
    	
    	if (LOCAION_OVERRIDE != 0) return LOCAION_OVERRIDE;
    	
    	Bundle_WifiServices bws = new Bundle_WifiServices ();
       	
    	Wifi_ScanResult wifiResult = null;
    	if (actWifiScanResultProvider != null) {
    		wifiResult = actWifiScanResultProvider.getActScanResult(); 	
    	}
    	Beacon_ScanResult bleResult = null;
    	
    	if (actBleScanResultProvider != null)
    		bleResult = actBleScanResultProvider.getActScanResult();		

    	if (wifiResult != null) {
    		long now = new Date().getTime() / 1000L;
    		// Example: a time stamp of 100000 ms is 100 s, so the scan is used while the current
    		// time in whole seconds is below 400.
    		if (wifiResult.timeStamp / 1000L + SCAN_VALID_TIMEOUT_IN_SEC > now) {	
    			GOinError e = new GOinError ();
    			locationID = bws.getLocationID(wifiResult.getScan().getUsedMacAdr(), e);
    		}
    	} 
    	// Falls back to beacons when Wi-Fi gave no id, including when the Wi-Fi scan was missing
    	// or stale.
    	if (locationID < 1) {
    		if (bleResult != null) {
        		long now = new Date().getTime() / 1000L;
        		if (bleResult.timeStamp / 1000L + SCAN_VALID_TIMEOUT_IN_SEC > now) {	
            		GOinError e = new GOinError ();
        			locationID = bws.getLocationID(bleResult.getScan().getUsedMacAdr(), e);
        		}
        	} 	
    	}
    	
    	return locationID;
    }
    
    /**
     * Same order and freshness rule as the server lookup, but uses the local database. A fresh
     * scan needs getDB to be non-null, so createLocationDatabase must have run first.
     */
    private int testLocationIdByDatabase () {
    	
    	int locationID = -1;
    	
    	if (LOCAION_OVERRIDE != 0) return LOCAION_OVERRIDE;
    	
    	Wifi_ScanResult wifiResult = null;
    	if (actWifiScanResultProvider != null) {
    		wifiResult = actWifiScanResultProvider.getActScanResult(); 	
    	}
    	Beacon_ScanResult bleResult = null;
    	if (actBleScanResultProvider != null) {
    		bleResult = actBleScanResultProvider.getActScanResult();		
    	}
    	
    	if (wifiResult != null) {
    		long now = new Date().getTime() / 1000L;
    		if (wifiResult.timeStamp / 1000L + SCAN_VALID_TIMEOUT_IN_SEC > now) {		    		
    	    	MacAddress [] macs = wifiResult.getScan().getUsedMacAdr();
    			locationID = GlobalDataLocator.getInstance().getDB().findLocation(macs);		    		
    		}
    	}
    	if (locationID < 1) {
    		if (bleResult != null) {
        		long now = new Date().getTime() / 1000L;
        		if (bleResult.timeStamp / 1000L + SCAN_VALID_TIMEOUT_IN_SEC > now) {
            		MacAddress [] macs = bleResult.getScan().getUsedMacAdr();
        			locationID = GlobalDataLocator.getInstance().getDB().findLocation(macs);  
        		}
        	}
    	}

    	return locationID;
    }

	@Override
	public void run() {
		int locationIdDb = -1;
		int locationIdServer = -1;
		int locationIdServerInit = -1; 
		int locationIdLocal = -1;
		LocationServiceManager lsm = LocationServiceManager.getInstance();
		while (!stopFlag) {
			Log.i("calterix_locator", "locationIDFinder");
			locationIdDb = testLocationIdByDatabase();
			locationIdServerInit = getLocationIdFromInit();
			
			locationIdLocal = lsm.getActiveLocationID();
            // Example: init id 5 with active id 3 switches to 5 and stops. Init 5 with active 5
            // does nothing this pass and keeps polling. An init id of exactly 0 matches neither
            // branch, so neither the database nor the server is tried.
            if (locationIdServerInit > 0 && locationIdServerInit != locationIdLocal) {
                lsm.switchToLocation(locationIdServerInit);
                stopFlag = true;
            } else if (locationIdServerInit < 0) {
                if (locationIdDb > 0 && locationIdDb != locationIdLocal) {
                    lsm.switchToLocation(locationIdDb);
                    stopFlag = true;
                } else {
                    locationIdServer = testLocationByServer();
                    if (locationIdServer > 0 && locationIdServer != locationIdLocal) {
                        lsm.switchToLocation(locationIdServer);
                        stopFlag = true;
                        // Skips the pause, so the loop ends at once; the other switch paths still
                        // sleep 200 ms before exiting.
                        continue;
                    }
                }
            }
			// An interrupt only shortens this pause; the loop goes on until stopFlag is set.
			try {
				Thread.sleep(200);
			} catch (Exception e) {					
			}
		}
		// Cleared on exit so a later start runs the loop again.
		stopFlag = false;
	}
	
	
	/**
	 * Each call creates and starts a new thread over this same instance, so loops from repeated
	 * calls share stopFlag.
	 */
	public void start () {
		thread = new Thread (this);
		if (GlobalDataLocator.getInstance().isDebug())
			thread.setName("LocationIDFinder");
		thread.start();
	}
	
	/**
	 * Has an effect only while the thread is alive. The flag is checked before the next pass,
	 * after any lookup still in progress.
	 */
	public void stop () {
		if (thread != null && thread.isAlive())
			stopFlag = true;
	}
		
}
