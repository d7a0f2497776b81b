/*
 * Serves beacon operations through the inventory DAO of each database connection an
 * EmergencyGateway emits. Reads wait for the connection stream to finish and use only its last
 * connection. Writes run against each connection as it arrives, and each beacon is turned into a
 * record stamped with the serverId read at that moment.
 */
package app.beacon3

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon as Beacon
import app.beacon6.BeaconDao
import app.emergency2.EmergencyGateway
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class BeaconRepositoryImpl(
    private val gateway: EmergencyGateway,
    private val serverId: () -> Int
) : BeaconRepository {

    override fun removeBeacon(id: String, levelId: Int): Completable {
        AutoTagLogger.debug { "removeBeacon: id=$id, level=$levelId" }
        return beaconDaos().switchMapCompletable { it.removeBeacon(id, levelId) }
    }

    override fun getAllBeacons(): Single<List<Beacon>> {
        AutoTagLogger.debug { "getAllBeacons" }
        // lastOrError emits only once connections() completes, and fails with
        // NoSuchElementException if no connection was emitted; the returned DTOs are then mapped
        // to Beacon.
        return beaconDaos().lastOrError().flatMap { it.getBeacons() }.map { it.map { dto -> dto.toBeacon() } }
    }

    override fun getBeaconForId(id: String): Single<Beacon> {
        AutoTagLogger.debug { "getBeaconForId: id=$id" }
        return beaconDaos().lastOrError().flatMap { it.getBeacon(id) }.map { it.toBeacon() }
    }

    override fun updateBeacon(oldBeaconLevel: Int, beacon: Beacon): Completable {
        AutoTagLogger.debug { "updateBeacon: oldBeaconLevel=$oldBeaconLevel, beacon=$beacon" }
        // switchMapCompletable disposes the write on the previous connection when a new one
        // arrives, and completes only after the connection stream completes.
        return beaconDaos().switchMapCompletable {
            it.updateBeacon(oldBeaconLevel, beacon.toRecord(serverId()))
        }
    }

    override fun createBeacon(beacon: Beacon): Completable {
        AutoTagLogger.debug { "createBeacon: beacon=$beacon" }
        return beaconDaos().switchMapCompletable {
            it.createBeacon(beacon.toRecord(serverId()))
        }
    }

    // Beacon DAO of each database connection the gateway emits
    private fun beaconDaos(): Observable<BeaconDao> =
        gateway.connections().map { it.inventory!! }

}
