/*
 * Keeps an in-memory set of levels for one location and serves them as Rx Singles. Both lookups
 * first resolve the location through fetchBeaconLocation. That call asks the API once, creates a
 * location if the API reports EMPTY, and caches the result in currentLocation for later calls.
 * getBeacons replaces the whole cache with the server's list. getBeaconById answers from the cache
 * by name, or asks the API to create the level and adds the result.
 */
package app.beacon2

import app.analytics.AutoTagLogger
import app.beacon4.FixedBeaconLevelWrapper
import app.beacon4.FixedBeaconLocationWrapper
import app.beacon3.LocationRepository
import io.reactivex.Single
import java.util.concurrent.ConcurrentSkipListSet

class LevelRepository(private val api: LocationRepository) : BeaconLookup {
    /**
     * EMPTY means the location is not resolved yet; only a successful fetchBeaconLocation replaces
     * it, and nothing here resets it.
     */
    private var currentLocation = FixedBeaconLocationWrapper.EMPTY
    /**
     * The skip-list set has no comparator, so it orders by the wrapper's natural ordering and
     * needs FixedBeaconLevelWrapper to be Comparable when elements are added.
     */
    private val levels = ConcurrentSkipListSet<FixedBeaconLevelWrapper>()

    override fun getBeaconById(levelName: String): Single<FixedBeaconLevelWrapper> {
        AutoTagLogger.debug { "createLevel: levelName=$levelName" }
        // Cache lookup is a linear scan by name, independent of the set's sort order.
        val exist = levels.firstOrNull { it.name == levelName }
        return if (exist != null) {
            Single.just(exist)
        } else {
            // On a miss the level is created on the server under the current location, and
            // whatever the API returns is cached.
            fetchBeaconLocation()
                .flatMap { api.createLevel(levelName, it.locationId) }
                .doOnSuccess { levels.add(it) }
        }
    }

    /**
     * The cache is cleared before the server list is added, so it mirrors the latest list and
     * drops levels the server no longer returns.
     */
    override fun getBeacons(): Single<List<FixedBeaconLevelWrapper>> {
        AutoTagLogger.debug { "getLevels" }
        return fetchBeaconLocation()
            .flatMap { api.getLevels(it.locationId) }
            .doOnSuccess { list ->
                levels.clear()
                levels.addAll(list)
            }
    }

    fun fetchBeaconLocation(): Single<FixedBeaconLocationWrapper> {
        return if (currentLocation == FixedBeaconLocationWrapper.EMPTY) {
            api.getLocations()
                .flatMap { fixedBeaconLocation ->
                    // No location stored yet: create one, then load it again
                    if (fixedBeaconLocation == FixedBeaconLocationWrapper.EMPTY) {
                        // andThen runs getLocations only after the create Completable finishes; if
                        // the reload is still EMPTY, it is cached as EMPTY and the next call
                        // queries again.
                        api.createFixedBeaconLocation().andThen(api.getLocations())
                    } else {
                        Single.just(fixedBeaconLocation)
                    }
                }
                .doOnSuccess { currentLocation = it }
        } else {
            Single.just(currentLocation)
        }
    }
}
