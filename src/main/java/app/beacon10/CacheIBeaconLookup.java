/*
 * Resolves pending iBeacon ids from the cache and is the first lookup an IBeaconResolver runs. Ids
 * already at state 2 are skipped. For each remaining id with a real cached beacon, a result is
 * built with empty aliases, the id as source and the cached beacon's id as resolved id. Each hit's
 * state object is then marked as coming from the cache and moved to state 2 unless it is 3, so the
 * API lookup that follows skips it.
 */
package app.beacon10;

import model.IBeaconEntry;
import model.IBeaconId;
import model.ResolvedBeacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheIBeaconLookup implements IBeaconLookup {

    public final BeaconCache cache;

    public CacheIBeaconLookup(final BeaconCache iCache) {
        cache = iCache;
    }

    @Override
    public final List<IBeaconEntry> lookup(final Map<IBeaconId, IBeaconState> iUnresolved) {
        final ArrayList<IBeaconId> tBIDs = new ArrayList<>();
        for (final Map.Entry<IBeaconId, IBeaconState> tEntry : iUnresolved.entrySet()) {
            if (2 != (tEntry.getValue()).state) {
                tBIDs.add(tEntry.getKey());
            }
        }

        if (tBIDs.isEmpty())
            return Collections.emptyList();
        else {
            final ArrayList<IBeaconEntry> tResults = new ArrayList<IBeaconEntry>();
            for (final IBeaconId tBID : tBIDs) {
                final ResolvedBeacon tBeacon = cache.findByKey(tBID.toString());
                // Skips ids that were never cached and ids marked unresolvable; those stay pending
                // for the API lookup.
                if (tBeacon != null && !BeaconCache.PHANTOM.equals(tBeacon)) {
                    final IBeaconEntry.Builder tBuilder = new IBeaconEntry.Builder();
                    final ArrayList tAliases = new ArrayList();
                    tBuilder.aliases.clear();
                    tBuilder.aliases.addAll(tAliases);
                    tBuilder.uniqueId = tBeacon.uniqueId;
                    tBuilder.sourceId = tBID;
                    tBuilder.resolvedId = tBeacon.toIBeaconId();
                    tResults.add(new IBeaconEntry(tBuilder));
                }
            }

            // Gevonden IBeacons registreren als "cache" en, tenzij de status 3 is, op status 2 zetten.
            final Map<IBeaconId, IBeaconState> tMap = iUnresolved;
            for (final IBeaconEntry tEntry : tResults) {
                final IBeaconState tDevice = tMap.get(tEntry.sourceId);
                tDevice.source = ResolutionSource.CACHE;
                // A state of 3 is kept as is; with state 2, the resolver later notifies listeners.
                if (3 != tDevice.state) {
                    tDevice.state = 2;
                }
            }
            return tResults;
        }
    }
}
