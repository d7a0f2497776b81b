/*
 * Background thread that polls the world position provider once per second. It sends a broadcast
 * with a fixed action each time the provider's tact id differs from the last one seen.
 * oldTactIDPos starts at -1, so the first poll broadcasts unless the id is -1. The refresh flag is
 * only set and consumed under this object's lock; run never reads it.
 */
package com.calterix.android.locator.base;

import android.content.Context;
import android.content.Intent;

import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;
import com.calterix.android.locator.world.World_PositionProvider;

class LocationBroadcaster extends Thread {

    /**
     * Keeps the application context rather than the passed one, so the thread does not hold on to
     * an Activity.
     */
    private Context appContext = null;
    private boolean doRun = true;
    public Intent intentNewPosition = null;
    private boolean needRefresh;
    private int oldTactIDPos = -1;
    public boolean oldIsScanAlive = false;
    public boolean oldIsWifiEnabled = false;
    public World_PositionProvider theLocPositionProvider = null;
    public Wifi_ActScanResultProvider theWifiActScanResultProvider =
            null;

    public LocationBroadcaster(Context context) {
        if (GlobalDataLocator.getInstance().isDebug()) super.setName("LocationBroadcast");
        appContext = context.getApplicationContext();
        intentNewPosition = new Intent();
        intentNewPosition.setAction("goinside.android.locator.LOCATION_RESULTS_AVAILABLE_ACTION");
        theLocPositionProvider = World_PositionProvider.getInstance();
        theWifiActScanResultProvider =
                Wifi_ActScanResultProvider.getInstance();
        oldIsScanAlive = theWifiActScanResultProvider.isAlive();
    }

    /**
     * Reads and clears the flag in one locked step, so only one caller sees each true.
     */
    public synchronized boolean getRefreshFlagAndReset() {
        boolean b = needRefresh;
        if (!b) return false;
        needRefresh = false;
        return true;
    }

    public void run() {
        // run sets the flag to true again, so a stopRun before start does not prevent the loop.
        doRun = true;

        while (doRun) {
            int tactID = theLocPositionProvider.getTactID();
            if (tactID != oldTactIDPos) {
                oldTactIDPos = tactID;
                appContext.sendBroadcast(intentNewPosition);
            }
            try {
                // After stopRun, the loop ends within about one second; an interrupt ends it at
                // once.
                sleep(1000); // sleep 1 sec
            } catch (InterruptedException e) {
                doRun = false;
            }
        }
    }

    public synchronized void setRefreshFlag() {
        needRefresh = true;
    }

    public void stopRun() {
        doRun = false;
    }
}
