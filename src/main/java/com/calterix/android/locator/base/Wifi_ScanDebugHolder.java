/*
 * Holds a pair of Wi-Fi scans, one before and one after an AP step, guarded by the object's lock.
 * Each getter sees a fully replaced pair, but two separate getter calls may straddle a setScans.
 */
package com.calterix.android.locator.base;

import com.calterix.android.locator.wifi.Wifi_Scan;

public class Wifi_ScanDebugHolder {

    private Wifi_Scan scanBeforeAP;
    private Wifi_Scan scanAfterAP;

    public Wifi_ScanDebugHolder(Wifi_Scan scanBeforeAP, Wifi_Scan scanAfterAP) {
        this.scanBeforeAP = scanBeforeAP;
        this.scanAfterAP = scanAfterAP;
    }

    /**
     * Replaces both scans in one locked step, so no reader sees one old and one new.
     */
    public synchronized  void setScans(Wifi_Scan scanBeforeAP, Wifi_Scan scanAfterAP) {
        this.scanBeforeAP = scanBeforeAP;
        this.scanAfterAP = scanAfterAP;
    }

    public synchronized Wifi_Scan getScanAfterAP() {
        return scanAfterAP;
    }

    public synchronized Wifi_Scan getScanBeforeAP() {
        return scanBeforeAP;
    }

}
