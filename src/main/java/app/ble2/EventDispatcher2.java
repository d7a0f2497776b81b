/*
 * Turns raw LE scan callbacks into cache updates and listener notifications. onLeScan posts each
 * advertisement as a ScanTask on the handler, and that task hands it to the ScannerComposite. The
 * composite receives this dispatcher as its EventSink, and dispatchEvent pushes the devices of
 * discovery events into the MessageCacheUpdater. resumeScan and pauseScan notify the registered
 * StateListeners and then start or cancel the periodic tick, which forwards the current time to
 * the composite.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import beacon.BeaconDevice;
import beacon.ScannedBeacon;
import cache.MessageCacheUpdater;
import app.callback2.StateListener;
import config.ResolverConfig;
import config.ScanMode;
import config.ScanPeriod;
import error.ScanError;
import guard.ScanGuard;
import app.scan.DiscoveryEvent;
import app.scan.EventSink;
import app.scan.EventType;
import secure.BeaconBatchEvent;
import source.SourceProvider;

public abstract class EventDispatcher2 implements ScanMonitor, EventSink {

    public static final String TAG = EventDispatcher2.class.getSimpleName();

    /**
     * Each run forwards the current time to every scanner and then posts itself again one period
     * later. Ticks therefore repeat until pauseScan or close removes the handler's callbacks.
     */
    public final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            //Tick timestamp
            final long ts = System.currentTimeMillis();
            scanners.forwardTick(ts);

            scheduleRescan();
        }
    };

    /**
     * Listeners are keyed by System.identityHashCode, so registering the same object twice keeps
     * one entry. The concurrent map lets notification loops run while other threads register.
     */
    public final ConcurrentHashMap<Integer, StateListener> monitors =
            new ConcurrentHashMap<Integer, StateListener>();

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the dispatcher; ticks, scan tasks and the posted resume and pause work all run there.
     */
    public final Handler handler = new Handler();

    public final MessageCacheUpdater listener;

    public final ScannerComposite scanners;

    public final ScanMode scanMode;
    public final ScanPeriod scanPeriod;

    public EventDispatcher2(ResolverConfig config, SourceProvider sourceProvider, MessageCacheUpdater listener) {
        this.listener = listener;
        this.scanners = new ScannerComposite(config, this, sourceProvider);
        this.scanPeriod = config.scanPeriod;
        this.scanMode = config.scanMode;
    }

    @Override
    public final void unregister(StateListener listener) {
        final int code = System.identityHashCode(listener);
        monitors.remove(code);
    }

    @Override
    public final void register(final StateListener listener) {
        final int code = System.identityHashCode(listener);
        monitors.put(code, listener);
    }

    /**
     * Removing callbacks with a null token drops every pending message, including the periodic
     * tick and any ScanTask that has not yet run.
     */
    @Override
    public final void close() {
        this.listener.stop();
        this.listener.clear();
        this.scanners.forwardReset();
        monitors.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every event goes to each listener's onFailure first. Only discovery and update events then
     * reach the cache updater: batch events through their BeaconDevice list, all others through
     * getDevices.
     */
    public final void dispatchEvent(DiscoveryEvent event) {
        for (StateListener monitor : monitors.values()) {
            monitor.onFailure(event);
        }

        final EventType type = event.getEventType();

        if (type ==  EventType.DEVICE_DISCOVERED || type == EventType.DEVICES_UPDATE) {
            final List<ScannedBeacon> devices = event.getDevices();
            if (event instanceof BeaconBatchEvent) {
                BeaconBatchEvent be = (BeaconBatchEvent)event;
                for (BeaconDevice device : be.beaconDevices) {
                    listener.updateDevice(device);
                }
            } else {
                for (ScannedBeacon device : devices) {
                    listener.updateBeacon(device);
                }
            }
        }
    }

    public final void resumeScan() {
        if (scanMode != ScanMode.OFF) {
            for (final StateListener monitor : monitors.values()) {
                monitor.onStart();
            }
        }

        // Because the first reschedule is posted, the first tick runs one full period after the
        // post is handled; with ScanPeriod.NONE nothing is scheduled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scheduleRescan();
            }
        });
    }

    public final void pauseScan() {
        if (scanMode != ScanMode.OFF) {
            for (StateListener monitor : monitors.values()) {
                monitor.onPause();
            }
        }

        // The removal is posted, so work already queued ahead of it still runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //Only cancel callbacks if period was actually scheduled
                if (scanPeriod != ScanPeriod.NONE) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    public final void reportError(ScanError error) {
        for (StateListener monitor : monitors.values()) {
            monitor.onResult(error);
        }
    }

    public final void scheduleRescan() {
        if (scanPeriod.equals(ScanPeriod.NONE)) {
            return;
        }

        final long scheduledPeriod = scanPeriod.periodMillis;
        handler.postDelayed(periodicTask, scheduledPeriod);
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The ScanGuard owner is read under the class lock and is consulted only when no listener
        // is registered; while it is set, such scans are dropped.
        if (monitors.isEmpty()) {
            final boolean guardActive;
            synchronized (ScanGuard.class) {
                guardActive = ScanGuard.owner != null;
            }
            // nothing is processed while the scan guard is held
            if (guardActive) {
                return;
            }
        }

        if (device == null) {
            return;
        }

        String.format("Device discovered: %s Payload: %s RSSI: %d",
                device.toString(), Arrays.toString(scanRecord), rssi);

        String.format("Device bytes discovered, mac: %s", device.getAddress());

        for (byte b : scanRecord) {
            String.format("%02X ", b);
        }

        // Moves scanner processing from the calling thread onto the handler's thread.
        handler.post(new ScanTask(this, device, rssi, scanRecord));
    }
}
