/*
 * Runs on the scheduler to resolve queued iBeacon states in batches of up to 70. Once the cache is
 * initialized, a run drains the queue, keys the states by IBeaconId, and passes that map first to
 * the cache lookup and then to the API lookup, which skips whatever the cache already marked with
 * state 2. Results keyed by source id then clear stale cache entries and update the cache and
 * listeners, and the cache is saved. A network failure puts the batch back in the queue.
 */
package app.beacon10;

import api.ApiClient;
import app.beacon.IBeaconDevice;
import beacon.BeaconType;
import log.Logger2;
import model.IBeaconEntry;
import model.IBeaconId;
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

public final class IBeaconResolver implements Runnable {

    public final BeaconCache cache;
    public final Collection<IBeaconLookup> lookups;
    /**
     * Holds up to 200 states in first-in, first-out order, with fair access for blocked threads.
     */
    public final ArrayBlockingQueue<IBeaconState> pending;

    public IBeaconResolver(final BeaconCache iCache, final ApiClient iClient) {
        cache = iCache;
        pending = new ArrayBlockingQueue<IBeaconState>(200, true);

        final List<IBeaconLookup> tLookups = new LinkedList<IBeaconLookup>();
        tLookups.add(new CacheIBeaconLookup(iCache));
        tLookups.add(new ApiIBeaconLookup(iClient));
        lookups = Collections.unmodifiableCollection(tLookups);
    }

    /**
     * For fresh, non-cache results, removes every iBeacon cache entry that shares the result's
     * uniqueId, whichever key it sits under. Must run before updateCache, or it would erase the
     * entries that call writes.
     */
    public final void removeUnresolved(final Map<IBeaconId, IBeaconState> iPendingMap, final Map<IBeaconId, IBeaconEntry> iResultMap) {
        final ArrayList<String> tUnresolvedBIDs = new ArrayList<String>();
        for (final Map.Entry<IBeaconId, IBeaconState> tEntry : iPendingMap.entrySet()) {
            final IBeaconId tIdentifier = tEntry.getKey();
            final IBeaconState tDevice = tEntry.getValue();
            final IBeaconEntry tResult = iResultMap.get(tIdentifier);
            if (tResult != null && ResolutionSource.CACHE != tDevice.source) {
                // Resultaat niet uit de cache? Dan verwijderen we de oude cache-items met dit UID.
                tUnresolvedBIDs.add(tResult.uniqueId);
            }
        }
        cache.removeEntries(tUnresolvedBIDs, BeaconType.IBEACON);
    }

    /**
     * Every pending id ends up as a phantom marker when no result exists; a fresh result is stored
     * under each alias and under the resolved id, while cache-sourced results are not rewritten.
     */
    public final void updateCache(final Map<IBeaconId, IBeaconState> iPendingMap, final Map<IBeaconId, IBeaconEntry> iIdentifiedMap) {
        for (final Map.Entry<IBeaconId, IBeaconState> tEntry : iPendingMap.entrySet()) {
            final IBeaconId tIdentifier = tEntry.getKey();
            final IBeaconEntry tResult = iIdentifiedMap.get(tIdentifier);
            if (tResult == null) {
                cache.putEntry(tIdentifier.toString(), BeaconCache.PHANTOM); // Markeren we als "phantom", is de conclusie.
            } else {
                final IBeaconState tDevice = tEntry.getValue();
                final ResolvedBeacon tRecord = new ResolvedBeacon(tResult.resolvedId.toString(), tResult.uniqueId, BeaconType.IBEACON);

                // Als de resolutie uit cache kwam, dan is deze al geboekt.
                if (ResolutionSource.CACHE != tDevice.source) {
                    for (IBeaconId tBID : tResult.aliases)
                        cache.putEntry(tBID.toString(), tRecord);
                    cache.putEntry(tRecord.toIBeaconId().toString(), tRecord);
                }

                // Bij status 2 informeren we de listeners.
                if (2 == tDevice.state)
                    cache.notifyListeners(new IBeaconDevice(tDevice.beacon, tRecord));
            }
        }
    }

    @Override
    public final void run() {
        if (!cache.isInitialized()) {
            Logger2.log("IBeaconIdResolver Cache not initialized yet");
        } else {
            final ArrayList<IBeaconState> tPendingIBeacons = new ArrayList<IBeaconState>();
            // Leaves anything beyond 70 queued for the next run.
            pending.drainTo(tPendingIBeacons, 70);
            if (tPendingIBeacons.isEmpty()) {
                Logger2.log("IBeaconIdResolver Nothing to resolve");
            } else {
                try {
                    Logger2.log("IBeaconIdResolver Start resolving");
                    // Op met bids gekeyde map aanmaken:
                    final Map<IBeaconId, IBeaconState> tPending = new HashMap<IBeaconId, IBeaconState>();
                    for (final IBeaconState tAgg : tPendingIBeacons) {
                        final IBeaconId tKey = IBeaconId.fromDevice(tAgg.beacon);
                        // Duplicate ids in the batch keep only the last state.
                        tPending.put(tKey, tAgg);
                    }

                    // IBeacons resolven:
                    final ArrayList<IBeaconEntry> tResults = new ArrayList<IBeaconEntry>();
                    for (final IBeaconLookup tResolver : lookups) {
                        // The lookups share tPending and change the state objects inside it.
                        tResults.addAll(tResolver.lookup(tPending));
                    }

                    // Op met bids gekeyde map aanmaken:
                    final Map<IBeaconId, IBeaconEntry> tIdentified = new HashMap<IBeaconId, IBeaconEntry>();
                    for (IBeaconEntry tDevice : tResults) {
                        tIdentified.put(tDevice.sourceId, tDevice);
                    }

                    // Verouderde cache-items verwijderen:
                    removeUnresolved(tPending, tIdentified);

                    // Bijwerken de cache:
                    updateCache(tPending, tIdentified);

                    // Cache opslaan:
                    cache.persist();
                } catch (Exception e) {
                    // Als de error een UnknownHostException of een SocketTimeoutException is, dan behouden we de resolutie om opnieuw te doen.
                    Throwable tCause = e.getCause();
                    // A retry happens only when the exception's cause, not the exception itself,
                    // is an unknown host or a socket timeout; any other failure drops the batch.
                    if (!UnknownHostException.class.isInstance(tCause) && !SocketTimeoutException.class.isInstance(tCause)) {
                        // Alleen de log-niveaus worden gelezen.
                        final EnumSet tLevels = Logger2.levels;
                    } else {
                        // If the queue cannot take the whole batch, addAll throws
                        // IllegalStateException from inside this handler.
                        pending.addAll(tPendingIBeacons);
                    }
                }
            }
        }
    }
}
