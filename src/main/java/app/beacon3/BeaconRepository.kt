package app.beacon3

import app.beacon4.Beacon
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface BeaconRepository {

    fun removeBeacon(id: String, levelId: Int): Completable

    fun getAllBeacons(): Single<List<Beacon>>

    fun getBeaconForId(id: String): Single<Beacon>

    /**
     * oldBeaconLevel is the level the beacon had before the update.
     */
    fun updateBeacon(oldBeaconLevel: Int, beacon: Beacon): Completable

    fun createBeacon(beacon: Beacon): Completable

}
