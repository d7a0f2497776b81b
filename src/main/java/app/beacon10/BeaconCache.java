/*
 * Holds resolved beacons keyed by identifier string, plus a set of keys known to be unresolvable,
 * and drives the background resolution. The constructor builds the store, both resolvers and the
 * maintenance task, then starts a loader thread that fills the map from the store and flips the
 * state to initialized; resolvers do nothing until that happens. startScheduler must be called
 * separately to run the three tasks periodically. Resolvers read through findByKey, write through
 * putEntry and removeEntries, notify listeners, and call persist after each batch.
 */
package app.beacon10;

import android.content.Context;

import api.ApiClient;
import app.scan.StatusListenerRegistration;
import beacon.BeaconDevice;
import beacon.BeaconType;
import beacon.EddystoneBeacon;
import beacon.IBeacon;
import beacon.ScannedBeacon;
import config.ResolverConfig;
import model.EddystoneId;
import model.IBeaconId;
import model.ResolvedBeacon;
import util.DeviceSet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BeaconCache {

    /**
     * Sentinel returned by findByKey for keys in the unresolvable set; putEntry routes it there
     * instead of into the map.
     */
    public static final ResolvedBeacon PHANTOM = new ResolvedBeacon("-PHANTOM-", "-PHANTOM-", null);

    public final ConcurrentHashMap<String, ResolvedBeacon> entries = new ConcurrentHashMap<>();
    public final CacheStore store;
    /**
     * Keys that no lookup matched; they are kept apart from entries, so persist never writes them.
     */
    public final ConcurrentSkipListSet<String> unresolvable = new ConcurrentSkipListSet<>();

    public CacheState state = CacheState.INITIALIZING;

    public final DeviceSet<StatusListenerRegistration.StatusListener> listeners = new DeviceSet<>();
    public final DeviceSet observers = new DeviceSet<>();
    public final ResolverConfig config;

    public ScheduledExecutorService scheduler;
    public final IBeaconResolver iBeaconResolver;
    public final EddystoneResolver eddystoneResolver;
    public final MaintenanceTask maintenance;

    public BeaconCache(final Context iContext, final ApiClient iClient, final ResolverConfig iConfig) {
        Objects.requireNonNull(iContext);
        Objects.requireNonNull(iConfig);
        config = iConfig;

        store = new CacheStore(iContext, config.storeOptions);
        iBeaconResolver = new IBeaconResolver(this, iClient);
        eddystoneResolver = new EddystoneResolver(this, iClient);
        maintenance = new MaintenanceTask(this, iClient);

        final Thread tCacheLoaderThread = new CacheLoaderThread();
        tCacheLoaderThread.start();
    }

    public final void startScheduler() {
        // The null check makes repeated calls start the tasks only once.
        if (scheduler == null) {
            // Two threads serve three tasks, and with a fixed delay each task waits
            // resolveInterval seconds after its previous run ends; the 1, 2 and 3 second initial
            // delays stagger the first runs.
            scheduler = Executors.newScheduledThreadPool(2);
            scheduler.scheduleWithFixedDelay(iBeaconResolver, 1, config.resolveInterval, TimeUnit.SECONDS);
            scheduler.scheduleWithFixedDelay(eddystoneResolver, 2, config.resolveInterval, TimeUnit.SECONDS);
            scheduler.scheduleWithFixedDelay(maintenance, 3, config.resolveInterval, TimeUnit.SECONDS);
        }
    }

    /**
     * Scans the whole map and drops every value whose uniqueId is in iUIDs and whose type matches,
     * under whatever key it is stored; an empty list removes nothing.
     */
    public final void removeEntries(final List<String> iUIDs, final BeaconType iType) {
        final Iterator<ConcurrentHashMap.Entry<String, ResolvedBeacon>> tTestCacheIterator = (entries.entrySet()).iterator();
        while (tTestCacheIterator.hasNext()) {
            final ResolvedBeacon tResult = tTestCacheIterator.next().getValue();
            if (iUIDs.contains(tResult.uniqueId) && iType == tResult.type) {
                tTestCacheIterator.remove();
            }
        }
    }

    /**
     * Returns the stored beacon, PHANTOM when the key was marked unresolvable, or null when the
     * key has not been looked up yet.
     */
    public final ResolvedBeacon findByKey(String beaconKey) {
        if (entries.containsKey(beaconKey))
            return entries.get(beaconKey);
        if (unresolvable.contains(beaconKey))
            return PHANTOM;
        return null;
    }

    public final ResolvedBeacon findByBeacon(BeaconDevice beaconDevice) {
        String model = beaconDevice.getModel();
        String mac = beaconDevice.getMacAddress();

        // The key takes the form model, colon, MAC address.
        return findByKey(model + ":" + mac);
    }

    public final ResolvedBeacon findByDevice(final ScannedBeacon iDevice) {
        // Relies on the declaration order of the type enum: ordinal 0 is treated as an iBeacon and
        // 1 as an Eddystone, and any other type throws.
        switch (iDevice.getType().ordinal()) {
            case 0:
                return findByKey(IBeaconId.fromDevice((IBeacon) iDevice).toString());
            case 1:
                return findByKey(EddystoneId.fromDevice(((EddystoneBeacon) iDevice)).toString());
            default:
                throw new IllegalArgumentException("Unsupported device profile: " + iDevice.getType());
        }
    }

    public final void notifyListeners(ScannedBeacon scannableDevice) {
        for (final StatusListenerRegistration.StatusListener tListener : listeners) {
            tListener.onStatus(scannableDevice);
        }
    }

    public final void putEntry(String identifier, ResolvedBeacon device) {
        if (PHANTOM.equals(device)) {
            unresolvable.add(identifier);
        } else {
            entries.put(identifier, device);
        }
    }

    /**
     * Synchronized so that batches from the two resolver threads do not save at the same time.
     */
    public final synchronized void persist() {
        store.save(entries);
    }

    public final boolean isInitialized() {
        return CacheState.INITIALIZED == state;
    }

    public final class CacheLoaderThread extends Thread {

        public CacheLoaderThread() {
            super("cache-deserializer-thread");
        }

        @Override
        public final void run() {
            store.load(entries);
            // Set only after load returns, so isInitialized stays false while the map is still
            // filling.
            state = CacheState.INITIALIZED;
        }
    }
}
