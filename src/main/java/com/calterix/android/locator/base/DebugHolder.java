package com.calterix.android.locator.base;

/**
 * Class that holds the WIFI and BEACON scan debug holders.
 */
public class DebugHolder {

	/** singleton instance of this class */
    private static DebugHolder instance = null;
	
    /** WIFI scan */
    private Wifi_ScanDebugHolder dbWifiScan = new Wifi_ScanDebugHolder(null,null);
	
	/** BEACON scan */
    private Beacon_ScanDebugHolder dbBeaconScan = new Beacon_ScanDebugHolder(null);
    
    /**
     * Get a instance of DebugHolder.
     * @return the instance of DebugHolder
     */
    public static DebugHolder getInstance() {
        
        // Lazy creation without locking; concurrent first calls could build two instances, each
        // with its own pair of holders.
        if (instance == null) {
            instance = new DebugHolder();
        }
        return instance;
    }
    
    /**
     * Get the Beacon Scan
     * @return the instance of Beacon_ScanDebugHolder
     */
    public Beacon_ScanDebugHolder getBeaconScan() {
    	// The same holder object is always returned, so callers share and update one scan rather
    	// than replacing the holder.
    	return this.dbBeaconScan;
    }
    
    /**
     * Get the Wifi Scan
     * @return the instance of Wifi_ScanDebugHolder
     */
    public Wifi_ScanDebugHolder getWifiScan() {
    	return this.dbWifiScan;
    }
    
    /** 
     * Prevent from creating a instance of this class.
     */
    private DebugHolder() {}
}
