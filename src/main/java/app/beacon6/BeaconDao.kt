package app.beacon6

import app.beacon8.FixedBeaconDto
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The server's fixed beacons (beacon placement): read, remove, create and update.
 */
interface BeaconDao {
    fun getBeacons(): Single<List<FixedBeaconDto>>

    fun getBeacon(id: String): Single<FixedBeaconDto>

    fun removeBeacon(id: String, beaconType: Int): Completable

    fun createBeacon(beacon: FixedBeaconDto): Completable

    fun updateBeacon(id: Int, beacon: FixedBeaconDto): Completable
}
