/*
 * Drives BLE scanning from a java.util.Timer that calls tact every 200 ms after a 1 s delay, and
 * signals BeaconScanThread through its handler. Message 0 goes out on every tick where scanning is
 * disabled or the device is not moving. Message 2 starts a period and hands the thread's latest
 * scan to Beacon_ActScanResultProvider. Message 1 follows within the period. The period length in
 * ticks, scanSequMod, comes from the configured scan interval with a 2000 ms fallback. The thread
 * is started once in the constructor; stopScan cancels the timer, sends message 0 and interrupts
 * the thread if it is alive.
 */
package com.calterix.android.locator.beacon;

import android.os.Message;

import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * this is roughly providing scans to Beacon_ActScanResultProvider
 *
 */
public class Beacon_Scanner2 {
    private static int SCAN_DURATION_IN_MS = 2000;
    private static final int TIMER_TAKT_IN_MS = 200;
    private Timer scanTimer;
    private boolean enableScan = false;
    private int scanSequ = 0;
    private int scanSequMod = SCAN_DURATION_IN_MS / TIMER_TAKT_IN_MS;
    private ScanCollector actScanCollector;

    private int scanDurationInMs = -1;
    private boolean scanOn = false;

    public BeaconScanThread theBeaconScanThread;


    public Beacon_Scanner2() {
        this.theBeaconScanThread = new BeaconScanThread();
        this.theBeaconScanThread.start();
    }

    /**
     * The interval is fetched only while scanDurationInMs is negative, so the first non-negative
     * value is kept for this object's life; 0 falls back to 2000 ms, which is 10 ticks.
     */
    private void refreshScanSequMode() {
        if (scanDurationInMs < 0)
            scanDurationInMs = GlobalDataLocator.getInstance().getScanIntervalInMsec();
        if (scanDurationInMs <= 0)
            scanSequMod = SCAN_DURATION_IN_MS / TIMER_TAKT_IN_MS;
        else
            scanSequMod = scanDurationInMs / TIMER_TAKT_IN_MS;
    }

    /**
     * Synchronized with startScan and stopScan, so a tick never runs while enableScan or the timer
     * is being changed.
     */
    private synchronized void tact() {
        refreshScanSequMode();
        Message msg = new Message();

        if (!needScan()) {
            msg.what = 0;
            theBeaconScanThread.mHandler.sendMessage(msg);
        } else if (scanOn) {
            msg.what = 1;

            // With scanSequMod 10, the tick after a message 2 sends 1 (scanSequ 1), the next eight
            // send nothing, and the tenth reaches 0, clears scanOn and still sends 1; the
            // following tick sends 2 again, giving 11 ticks per cycle.
            scanSequ++;
            scanSequ = scanSequ % scanSequMod;
            if (scanSequ == 0) {
                scanOn = false;
            } else if (scanSequ != 1) {
                // only the first tick of a scan period is forwarded
                return;
            }
            theBeaconScanThread.mHandler.sendMessage(msg);
        } else {
            msg.what = 2;
            // The scan fetched here is the one the thread gathered during the period just ended,
            // so it is passed on before message 2 starts the next.
            Beacon_Scan bSc = theBeaconScanThread.getScan();
            if (bSc != null) {
                bSc.getNumBeacons();
                Beacon_ActScanResultProvider.getInstance().setRealScan(bSc);
            }
            scanOn = true;
            theBeaconScanThread.mHandler.sendMessage(msg);
        }

    }

    public synchronized boolean startScan() {
        scanTimer = new Timer("Timer BeaconScan");
        final TimerTask task = new TimerTask() {

            @Override
            public void run() {
                tact();
            }
        };
        // The first tick runs after 1000 ms, then every TIMER_TAKT_IN_MS.
        scanTimer.schedule(task, 1000, TIMER_TAKT_IN_MS);

        enableScan = true;
        return true;
    }

    public synchronized void stopScan() {
        enableScan = false;
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }

        // Message 0 is sent before the interrupt, so the thread receives the stop signal while it
        // is still running.
        Message msg = new Message();
        msg.what = 0;
        theBeaconScanThread.mHandler.sendMessage(msg);

        if (theBeaconScanThread != null && theBeaconScanThread.isAlive())
            theBeaconScanThread.interrupt();
    }

    /**
     * Scanning is needed only when it is enabled and LocationServiceManager reports the device as
     * moving.
     */
    private boolean needScan() {
        if (!enableScan) {
            return false;
        }
        if (!LocationServiceManager.getInstance().isMoving()){
            return false;
        }
        return true;
    }

}
