/*
 * Declares beacon storage operations as Rx types: lookups return Single results and changes return
 * Completable signals that run when subscribed.
 */
package app.beacon3

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon as Beacon
import io.reactivex.Completable
import io.reactivex.Single

interface BeaconRepository {

    fun removeBeacon(id: String, levelId: Int): Completable

    fun getAllBeacons(): Single<List<Beacon>>

    fun getBeaconForId(id: String): Single<Beacon>

    fun updateBeacon(oldBeaconLevel: Int, beacon: Beacon): Completable

    fun createBeacon(beacon: Beacon): Completable

}
