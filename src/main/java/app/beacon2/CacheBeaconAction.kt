/*
 * Stores a beacon in the repository's cache under its id, replacing any earlier entry.
 */
package app.beacon2

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

internal class CacheBeaconAction(private val repo: BeaconRepositoryImpl) : Function1<FixedBeacon, Unit> {
    override fun invoke(beacon: FixedBeacon) {
        repo.cache[beacon.id] = beacon
    }
}
