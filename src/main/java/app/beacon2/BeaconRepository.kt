package app.beacon2

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository for [FixedBeacon] objects.
 */
interface BeaconRepository {

    /**
     * Gets the cached beacons, or loads all saved beacons when forced or when the cache is empty.
     */
    fun getAllBeacons(forceRefresh : Boolean) : Single<List<FixedBeacon>>

    /**
     * Poll the beacon with the best signal.
     */
    fun pollBestSignalBeacon() : Single<FixedBeacon>

    /**
     * Save beacon.
     */
    fun saveBeacon(beacon : FixedBeacon) : Completable

    /**
     * Remove beacon.
     */
    fun removeBeacon(id : String, level : Int) : Completable

    /**
     * Import beacons into the database
     */
    fun importBeacons(beacons : List<FixedBeacon>) : Single<List<FixedBeacon>>
}
