/*
 * Answers Eddystone lookups from the in-memory cache without network access. It takes the entries
 * not yet at state 2, looks up each identifier string in the cache, and turns every real hit into
 * a result with no aliases and the cached beacon's identifier as resolved id. Hits are then
 * written back into the caller's map: source becomes CACHE, and state becomes 2 unless it is 3.
 */
package app.beacon10;

import model.EddystoneIdentifier;
import model.EddystoneResult;
import model.ResolvedBeacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEddystoneLookup implements EddystoneLookup {

    public final BeaconCache cache;

    public CacheEddystoneLookup(final BeaconCache iCache) {
        cache = iCache;
    }

    @Override
    public final List<EddystoneResult> lookup(final Map<EddystoneIdentifier, EddystoneState> iUnresolved) {
        final ArrayList<EddystoneIdentifier> tUIDs = new ArrayList<EddystoneIdentifier>();
        for (final Map.Entry<EddystoneIdentifier, EddystoneState> tEntry : iUnresolved.entrySet()) {
            if (2 != (tEntry.getValue()).state) {
                tUIDs.add(tEntry.getKey());
            }
        }

        if (tUIDs.isEmpty())
            return Collections.emptyList();
        else {
            final ArrayList<EddystoneResult> tResults = new ArrayList<EddystoneResult>();
            for (final EddystoneIdentifier tUID : tUIDs) {
                final ResolvedBeacon tBeacon = cache.findByKey(tUID.toString());
                // Null means the key was never looked up and PHANTOM means it is known to be
                // unresolvable; both yield no result, which leaves the entry for later lookups.
                if (tBeacon != null && !BeaconCache.PHANTOM.equals(tBeacon)) {
                    final EddystoneResult.Builder tBuilder = new EddystoneResult.Builder();
                    final ArrayList tAliases = new ArrayList();
                    // Aliases end up empty, since the list added here is new and empty.
                    tBuilder.aliases.clear();
                    tBuilder.aliases.addAll(tAliases);
                    tBuilder.uniqueId = tBeacon.uniqueId;
                    tBuilder.sourceId = tUID;
                    tBuilder.resolvedId = tBeacon.toEddystoneIdentifier();
                    tResults.add(new EddystoneResult(tBuilder));
                }
            }

            // Gevonden UIDs registreren als "cache" en, tenzij de status 3 is, op status 2 zetten.
            final Map<EddystoneIdentifier, EddystoneState> tMap = iUnresolved;
            for (final EddystoneResult tEntry : tResults) {
                // Never null, because sourceId was taken from a key of this same map.
                final EddystoneState tDevice = tMap.get(tEntry.sourceId);
                tDevice.source = ResolutionSource.CACHE;
                if (3 != tDevice.state) {
                    tDevice.state = 2;
                }
            }
            return tResults;
        }
    }
}
