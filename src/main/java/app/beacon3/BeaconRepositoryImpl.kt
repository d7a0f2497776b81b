package app.beacon3

import app.analytics.AutoTagLogger
import app.beacon4.Beacon
import app.beacon6.BeaconDao
import app.emergency2.EmergencyGateway
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class BeaconRepositoryImpl(
    private val database: EmergencyGateway,
    private val serverId: () -> Int
) : BeaconRepository {

    override fun removeBeacon(id: String, levelId: Int): Completable {
        AutoTagLogger.debug { "removeBeacon: id=$id, level=$levelId" }
        return levels().switchMapCompletable { it.remove(id, levelId) }
    }

    override fun getAllBeacons(): Single<List<Beacon>> {
        AutoTagLogger.debug { "getAllBeacons" }
        // Reads use lastOrError, so they only complete after the connection stream completes and
        // fail if it emitted nothing.
        return levels().lastOrError().flatMap { it.getAll() }.map { it.map(LevelMapper::toLevel) }
    }

    override fun getBeaconForId(id: String): Single<Beacon> {
        AutoTagLogger.debug { "getBeaconForId: id=$id" }
        return levels().lastOrError().flatMap { it.getById(id) }.map(LevelMapper::toLevel)
    }

    override fun updateBeacon(oldBeaconLevel: Int, beacon: Beacon): Completable {
        AutoTagLogger.debug { "updateBeacon: oldBeaconLevel=$oldBeaconLevel, beacon=$beacon" }
        // switchMap drops the write on a previous connection when the gateway emits a new one.
        return levels().switchMapCompletable {
            // serverId is read each time a connection is emitted, so a changed value applies to
            // later writes.
            it.update(oldBeaconLevel, LevelMapper.toRecord(beacon, serverId()))
        }
    }

    override fun createBeacon(beacon: Beacon): Completable {
        AutoTagLogger.debug { "createBeacon: beacon=$beacon" }
        return levels().switchMapCompletable {
            it.create(LevelMapper.toRecord(beacon, serverId()))
        }
    }

    // Beacon DAO of each database connection the gateway emits
    private fun levels(): Observable<BeaconDao> =
        database.connections().map { it.getInventory() }

}
