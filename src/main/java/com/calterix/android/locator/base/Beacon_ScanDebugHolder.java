package com.calterix.android.locator.base;

import com.calterix.android.locator.beacon.Beacon_Scan;
import com.calterix.android.locator.wifi.Wifi_Scan;

/**
 * Both accessors are synchronized, so a scan set on one thread is seen by readers on another.
 */
public class Beacon_ScanDebugHolder {

	/** the scan */
    private Beacon_Scan scan;
    /**
     * Nothing here sets or reads this field, so it stays null.
     */
    private Wifi_Scan scanAfterAP;
    
    /**
     * Create a object from this class with a scan
     * @param scan the initial scan
     */
    public Beacon_ScanDebugHolder(Beacon_Scan scan) {
        this.scan = scan;
    }
    
    /**
     * Set the scan.
     * 
     * @param scan the scan
     */
    synchronized public void setScan(Beacon_Scan scan) {
        this.scan = scan;
    }
    
    /**
     * Get the scan.
     * 
     * @return the scan
     */
    synchronized public Beacon_Scan getScan() {
        return this.scan;
    }
	
}
