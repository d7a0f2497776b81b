/*
 * Drives repeated Wi-Fi scans while the device is reported as moving. It turns each scan result
 * into a Wifi_Scan of access-point infos, hands that to the provider and keeps a rolling history
 * of raw results. startWifiScan registers this receiver and requests the first scan. Each
 * onReceive then publishes the results and at once requests the next scan while the alive counter
 * is positive, so scans chain back to back. A one-second timer drains aliveCount, and
 * triggerScanWatchdog forces a new scan when that counter or the timeout counter reaches zero.
 * stopWifiScan unregisters the receiver, cancels the timer and drops the manager, so startWifiScan
 * must be called again to resume.
 */
package com.calterix.android.locator.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.walksimu.SimuWalk;
import com.calterix.android.locator.walksimu.Wifi_WalkItem;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

class Wifi_Scanner extends BroadcastReceiver {
    /**
     * Starting value of aliveCount; at one decrement per second it takes about five seconds to
     * drain before the watchdog treats scanning as stalled.
     */
    private static final int MAX_ALIVE = 5;
    /**
     * Number of watchdog triggers without any received broadcast before a scan is forced;
     * onReceive, startWifiScan and a watchdog-started scan reset it.
     */
    private static final int TIMEOUT = 5;
    /**
     * Number of consecutive empty scan results that are dropped before an empty scan is published;
     * see onReceive.
     */
    private final int MAX_SKIP_EMPTY_SCAN = 10;
    private WifiManager wifiManager;
    private int aliveCount;
    private Timer watchDogTimer; // TimerTask decrementing aliveCount every second - if it reaches 0 the watchdog will restart the wifi-Scan
    private Wifi_ActScanResultProvider theWifiActScanResultProvider;
    /**
     * Guards stopWifiScan so unregisterReceiver runs only after a matching registerReceiver.
     */
    public boolean receiverRegistered = false;
    public boolean doRecord;
    private boolean isWifiEnabled = false;
    /**
     * True between startWifiScan and stopWifiScan; chained scans and the watchdog act only while
     * it is set.
     */
    private boolean running = false;
    private int timeOut; // if a scanning process totally breaks for some reason we will re-start it, because no ACTION_SCAN will appear
    private int skipEmptyScan = MAX_SKIP_EMPTY_SCAN;

    /**
     * Starts the watchdog timer at once, so aliveCount begins draining even before startWifiScan;
     * in debug mode the timer thread gets a readable name.
     */
    public Wifi_Scanner(Wifi_ActScanResultProvider theWifiActScanResultProvider) {
        super();
        aliveCount = MAX_ALIVE;
        timeOut = TIMEOUT;
        if (GlobalDataLocator.getInstance().isDebug()) {
            this.watchDogTimer = new Timer("Timer DecWifiScanAlive");
        } else {
            this.watchDogTimer = new Timer();
        }
        watchDogTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                decrementAlive();
            }
        }, 1000, 1000);
        this.theWifiActScanResultProvider = theWifiActScanResultProvider;
    }

    /**
     * Runs on the timer thread every second and stops at zero, so the watchdog check for a value
     * below 1 sees a drained counter.
     */
    private synchronized int decrementAlive() {
        if (aliveCount > 0) {
            aliveCount--;
        }
        return aliveCount;
    }

    /**
     * Called once per watchdog trigger and stops at zero, so once it has expired every later
     * trigger forces another scan until a broadcast resets it.
     */
    private synchronized int decrementTimeout() {
        if (timeOut > 0) {
            timeOut--;
        }
        return timeOut;
    }

    /**
     * Keeps a time-ordered history of raw scan lists, creating the map on first use. A scan with
     * the same timestamp as an earlier one replaces it. When the 101st entry arrives, the smallest
     * key, which is the oldest scan, is removed, so at most MAX_RECORDER_COUNT lists are held.
     */
    private void record(List<ScanResult> scanResults) {
        if (recorder == null) {
            recorder = new TreeMap<Long, List<ScanResult>>();
        }
        Long currentTime = TimeProvider.now();
        recorder.put(currentTime,scanResults);
        if(recorder.size()> MAX_RECORDER_COUNT) {
            Long lastKey = recorder.firstKey();
            recorder.remove(lastKey);
        }
    }
    /**
     * The argument can only raise aliveCount. With aliveCount 0 and an argument of 5, a scan
     * starts (if moving) and aliveCount becomes 5; an argument of 2 while aliveCount is 3 changes
     * nothing. The snapshot is taken first, so the restart check sees the drained value.
     */
    private void restartScanIfNeeded(int aliveCount) {
        int currentAliveCount = this.aliveCount;

        if (running == false) {
            return;
        }
        // the watchDogTimer has run out
        if (wifiManager != null && currentAliveCount < 1 && LocationServiceManager.getInstance().isMoving()) {
            wifiManager.startScan();
            timeOut = TIMEOUT;
        }
        // have we timed out?
        if (decrementTimeout() < 1 && LocationServiceManager.getInstance().isMoving()) {
            wifiManager.startScan();
        }
        if (aliveCount > currentAliveCount) {
            this.aliveCount = aliveCount;
        }
        this.isWifiEnabled = wifiManager.isWifiEnabled();
    }

    /**
     * Replays the history in ascending timestamp order, because TreeMap's key set is sorted;
     * returns an empty walk when nothing was recorded.
     */
    public synchronized SimuWalk createVirtualWalkFromRecorder() {
        SimuWalk w = new SimuWalk();
        if (recorder != null) {
            Set<Long> keys = recorder.keySet();
            for (Long timeStamp : keys) {
                List<ScanResult> list = recorder.get(timeStamp);
                w.add(new Wifi_WalkItem(timeStamp,list));
            }
        }
        return w;
    }

    /**
     * Ignores every broadcast while not moving and does not reset the timeout, so the watchdog
     * keeps counting. Otherwise it publishes the scan and, if scanning is running and aliveCount
     * was positive on entry, requests the next scan at once.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        int currentAliveCount;
        List<ScanResult> scanResults;
        Wifi_Scan realScan;
        AccessPointInfo ai;
        int sensorResultsSize;


        if (LocationServiceManager.getInstance().isMoving() == false) {
            return;
        }

        timeOut = TIMEOUT; // If we got here , that means we got something (not necessarily a scan)
        // The chained-scan decision at the end of the method uses this value, taken before any
        // processing.
        currentAliveCount = aliveCount;
        if (intent.getAction().equalsIgnoreCase(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            if (this.wifiManager == null) {
                this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            }
            scanResults = this.wifiManager.getScanResults(); // Hier returniert er die Liste der access point mit RSSI
            // A null list ends the call without chaining another scan, leaving the restart to the
            // watchdog.
            if(scanResults == null) {
                return;
            }
            sensorResultsSize = scanResults.size();

            // Empty results are dropped but still chain a new scan. Starting at 10, ten empty
            // scans in a row bring skipEmptyScan to 0; the eleventh falls to the else branch,
            // publishes an empty Wifi_Scan and resets the counter.
            if (sensorResultsSize <=0 && skipEmptyScan >=1) {
                if (skipEmptyScan > 0) {
                    skipEmptyScan--;
                } else {
                    skipEmptyScan = 0;
                }
            } else {
                realScan = new Wifi_Scan();
                ai = null;
                AccessPointInfo[] accessPointInfos = new AccessPointInfo[sensorResultsSize];
                ScanResult cursor = null;
                // An exception from one addAP is swallowed for that access point only. Any other
                // exception ends the loop, leaving the access points converted so far in realScan
                // and the later slots of accessPointInfos null.
                try {
                    int i = 0;
                    while (i < accessPointInfos.length) { // convert every scan result into an access point info
                        cursor = scanResults.get(i);
                        ai = new AccessPointInfo();
                        ai.setChannel(MathLocator.frequToChannel(cursor.frequency));
                        ai.setApMode(AccessPointInfo.ApMode.INFRASTRUCTURE.getCode());
                        ai.setHidden(false);
                        ai.setSignalStrength(MathLocator.transformWifiSignalStrengthToPercentage(cursor.level));
                        ai.setSsid(cursor.SSID);
                        // every access point is marked as web-enabled
                        ai.setWeb(true);
                        ai.setRssi(cursor.level);
                        ai.setSignalStrength(MathLocator.transformWifiSignalStrengthToPercentage(cursor.level));
                        ai.setMacAddress(new MacAddress(cursor.BSSID));
                        accessPointInfos[i] = ai;
                        try {
                            realScan.addAP(ai);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                        i+=1;
                    }
                } catch (Exception streamEx) {
                }
                // A non-empty scan, or a forced empty one, restores the empty-scan allowance,
                // publishes the scan and records the raw list.
                skipEmptyScan = MAX_SKIP_EMPTY_SCAN;
                theWifiActScanResultProvider.setRealScan(realScan);
                record(scanResults);
            }
        } else {
            return;
        }

        if (this.running && currentAliveCount > 0) {
            try {
                if(LocationServiceManager.getInstance().isMoving()==true) {
                    // A successful request is taken as proof that Wi-Fi is on.
                    if (this.wifiManager.startScan() == false) {
                        // since startScan returns false we cannot assume if Wifi is on or off
                        this.isWifiEnabled = this.wifiManager.isWifiEnabled();
                    } else {
                        this.isWifiEnabled = true;
                    }
                }
            } catch(Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Only the first call after construction or after stopWifiScan registers the receiver and
     * starts scanning; later calls just reset the timeout. If no WifiManager is returned, nothing
     * starts.
     */
    public synchronized void startWifiScan(Context context) {
        timeOut = TIMEOUT; // if we subsequently do NOT get a return, this will hit 0 and we will re-start wifi-scanning

        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        }

        if (this.running == false) {
            if (this.wifiManager != null) {
                this.isWifiEnabled = this.wifiManager.isWifiEnabled();
                this.running = true;
                context.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                this.receiverRegistered = true;

                if (this.wifiManager.startScan() == false) {
                    // since startScan returns false we cannot assume if Wifi is on or off
                    this.isWifiEnabled = this.wifiManager.isWifiEnabled();
                } else {
                    this.isWifiEnabled = true;
                }
                // stopWifiScan cancels the timer and sets it to null, and a cancelled
                // java.util.Timer cannot be rescheduled, so a fresh one is created here.
                if (watchDogTimer == null) {
                    this.watchDogTimer = new Timer("Timer DecWifiScanAlive");
                    watchDogTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            decrementAlive();
                        }
                    }, 1000, 1000);
                }
            }
        }
    }

    /**
     * Each step is guarded, so this can run when scanning was never started. Exceptions from
     * unregisterReceiver are ignored. Clearing wifiManager makes the next start or broadcast fetch
     * it again.
     */
    public synchronized void stopWifiScan(Context context) {
        if (this.receiverRegistered == true) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception ex) {
                ex.getMessage();
            }
            this.receiverRegistered= false;
        }
        if (this.watchDogTimer != null) {
            this.watchDogTimer.cancel();
            this.watchDogTimer = null;
        }
        this.wifiManager = null;
        this.running = false;
    }

    /**
     * Triggers the watchdog-functionality.
     */
    public synchronized void triggerScanWatchdog(int arrivalTime) {
        // The argument becomes the new minimum aliveCount; it is not used as a time.
        this.restartScanIfNeeded(arrivalTime);
    }

    public synchronized int getAliveCount() {
        return this.aliveCount;
    }

    public synchronized boolean isWifiEnabled() {
        return this.isWifiEnabled;
    }

    /**
     * Created by record and stays null until the first scan is published.
     */
    private TreeMap<Long, List<ScanResult> > recorder;
    public	static final int MAX_RECORDER_COUNT = 100;
}
