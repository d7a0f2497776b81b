/*
 * Periodic task that resolves queued Eddystone states in batches. Each run waits until the cache
 * is initialized, drains up to 120 states from the queue, keys them by identifier, and asks each
 * lookup in order, merging the results into one map by source id. It then drops stale cache
 * entries for freshly fetched beacons, stores the new results or phantom markers, notifies
 * listeners where state is 2, and saves the cache. A batch that fails with a network cause is put
 * back on the queue for the next run.
 */
package app.beacon10;

import api.ApiClient;
import app.beacon.EddystoneDevice;
import beacon.BeaconType;
import log.Logger2;
import model.EddystoneId;
import model.EddystoneMatch;
import model.ResolvedBeacon;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public final class EddystoneResolver implements Runnable {

    public final BeaconCache cache;
    public final Collection<EddystoneUidLookup> lookups;
    /**
     * Fair bounded queue that holds at most 200 states waiting for a run.
     */
    public final ArrayBlockingQueue<EddystoneUidState> pending;

    public EddystoneResolver(final BeaconCache iCache, final ApiClient iClient) {
        cache = iCache;
        pending = new ArrayBlockingQueue<EddystoneUidState>(200, true);

        final List<EddystoneUidLookup> tLookups = new LinkedList<EddystoneUidLookup>();
        tLookups.add(new CacheEddystoneUidLookup(iCache));
        tLookups.add(new ApiEddystoneUidLookup(iClient));
        // Iteration follows insertion order, so the cache lookup always runs before the API
        // lookup.
        lookups = Collections.unmodifiableCollection(tLookups);
    }

    /**
     * Collects the uniqueId of every result that did not come from the cache and removes all
     * Eddystone cache entries with those ids, so keys no longer reported disappear; cache hits are
     * left alone. This must run before updateCache, or it would also delete the entries just
     * written.
     */
    public final void removeUnresolved(final Map<EddystoneId, EddystoneUidState> iPendingMap, final Map<EddystoneId, EddystoneMatch> iResultMap) {
        final ArrayList<String> tUnresolvedUIDs = new ArrayList<String>();
        for (final Map.Entry<EddystoneId, EddystoneUidState> tEntry : iPendingMap.entrySet()) {
            final EddystoneId tIdentifier = tEntry.getKey();
            final EddystoneUidState tDevice = tEntry.getValue();
            final EddystoneMatch tResult = iResultMap.get(tIdentifier);
            if (tResult != null && ResolutionSource.CACHE != tDevice.source) {
                // Resultaat niet uit de cache? Dan verwijderen we de oude cache-items met dit UID.
                tUnresolvedUIDs.add(tResult.uniqueId);
            }
        }
        cache.removeEntries(tUnresolvedUIDs, BeaconType.EDDYSTONE);
    }

    public final void updateCache(final Map<EddystoneId, EddystoneUidState> iPendingMap, final Map<EddystoneId, EddystoneMatch> iIdentifiedMap) {
        for (final Map.Entry<EddystoneId, EddystoneUidState> tEntry : iPendingMap.entrySet()) {
            final EddystoneId tIdentifier = tEntry.getKey();
            final EddystoneMatch tResult = iIdentifiedMap.get(tIdentifier);
            if (tResult == null) {
                cache.putEntry(tIdentifier.toString(), BeaconCache.PHANTOM); // Markeren we als "phantom", is de conclusie.
            } else {
                final EddystoneUidState tDevice = tEntry.getValue();
                // Built from the result's resolved id string and uniqueId, and shared by every key
                // written below.
                final ResolvedBeacon tResolvedBeacon = new ResolvedBeacon(tResult.resolvedId.toString(), tResult.uniqueId, BeaconType.EDDYSTONE);

                // Als de resolutie uit cache kwam, dan is deze al geboekt.
                if (ResolutionSource.CACHE != tDevice.source) {
                    // Example: aliases A and B with resolved id R give three keys, A, B and R, all
                    // mapping to this one beacon.
                    for (final EddystoneId uid : tResult.aliases) {
                        cache.putEntry(uid.toString(), tResolvedBeacon);
                    }
                    cache.putEntry(tResolvedBeacon.toEddystoneId().toString(), tResolvedBeacon);
                }

                // Bij status 2 informeren we de listeners.
                if (2 == tDevice.state) {
                    final EddystoneDevice.Builder tBuilder = new EddystoneDevice.Builder(tDevice.eddystone);
                    tBuilder.setResolvedBeacon(tResolvedBeacon);
                    cache.notifyListeners(new EddystoneDevice(tBuilder));
                }
            }
        }
    }

    @Override
    public final void run() {
        if (!cache.isInitialized()) {
            Logger2.log("EddystoneUIDResolver Cache not initialized yet");
        } else {
            final ArrayList<EddystoneUidState> tPendingEddystones = new ArrayList<EddystoneUidState>();
            // At most 120 states are taken per run; the rest wait in the queue for the next run.
            pending.drainTo(tPendingEddystones, 120);
            if (tPendingEddystones.isEmpty()) {
                Logger2.log("EddystoneUIDResolver Nothing to resolve");
            } else {
                try {
                    Logger2.log("EddystoneUIDResolver Start resolving");
                    // Op met uids gekeyde map aanmaken:
                    final Map<EddystoneId, EddystoneUidState> tPending = new HashMap<EddystoneId, EddystoneUidState>();
                    for (final EddystoneUidState tAgg : tPendingEddystones) {
                        final EddystoneId key = EddystoneId.fromDevice(tAgg.eddystone);
                        // Two states with the same identifier collapse to the last one drained.
                        tPending.put(key, tAgg);
                    }

                    // Eddystones resolven:
                    final ArrayList<EddystoneMatch> tResults = new ArrayList<EddystoneMatch>();
                    for (final EddystoneUidLookup tResolver : lookups) {
                        // Each lookup sees and may update the same pending map, so a state changed
                        // by one lookup is visible to the next.
                        tResults.addAll(tResolver.lookup(tPending));
                    }

                    // Op met uids gekeyde map aanmaken:
                    final Map<EddystoneId, EddystoneMatch> tIdentified = new HashMap<EddystoneId, EddystoneMatch>();
                    for (final EddystoneMatch tDevice : tResults) {
                        // If more than one lookup answers the same source id, the later lookup's
                        // result wins.
                        tIdentified.put(tDevice.sourceId, tDevice);
                    }

                    // Verouderde cache-items verwijderen:
                    removeUnresolved(tPending, tIdentified);

                    // Bijwerken we de cache:
                    updateCache(tPending, tIdentified);

                    // Cache opslaan:
                    cache.persist();
                } catch (Exception e) {
                    // Als de error een UnknownHostException of een SocketTimeoutException is, dan behouden we de resolutie om opnieuw te doen.
                    Throwable tCause = e.getCause();
                    // Only a cause that is an UnknownHostException or a SocketTimeoutException
                    // leads to a retry; the cause is checked, not the caught exception itself, so
                    // a network error thrown directly does not match.
                    if (!UnknownHostException.class.isInstance(tCause) && !SocketTimeoutException.class.isInstance(tCause)) {
                        // Alleen de log-niveaus worden gelezen.
                        final EnumSet tLevels = Logger2.levels;
                    } else {
                        // Puts the whole drained batch back; addAll throws IllegalStateException
                        // if the queue has no room left for all of it.
                        pending.addAll(tPendingEddystones);
                    }
                }
            }
        }
    }
}
