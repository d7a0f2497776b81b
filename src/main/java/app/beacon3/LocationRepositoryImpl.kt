/*
 * Serves fixed-beacon locations and levels over the emergency gateway. Each call maps the
 * gateway's connection stream to its IndoorRepository, then issues one request with the id
 * returned by serverId(). That id is read inside the operator at emission time, not when the
 * repository is built. Query methods take the first repository and the first response, then hand
 * the DTO to a mapper.
 */
package app.beacon3

import app.analytics.AutoTagLogger
import app.beacon4.FixedBeaconLevelWrapper
import app.beacon4.FixedBeaconLocationWrapper
import app.emergency2.EmergencyGateway
import app.gateway.Gateway
import app.indoor2.IndoorRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class LocationRepositoryImpl(
    private val gateway: EmergencyGateway,
    private val serverId: () -> Int
) : LocationRepository {

    override fun createFixedBeaconLocation(): Completable {
        AutoTagLogger.debug { "createFixedBeaconLocation" }
        // switchMapCompletable cancels an unfinished reset whenever a new connection arrives and
        // starts the reset again on that connection. It completes only after the connection stream
        // and the last reset have both completed.
        return requests().switchMapCompletable { requests ->
            requests.resetLocation(serverId())
        }
    }

    override fun getLevels(locationId: Int): Single<List<FixedBeaconLevelWrapper>> {
        AutoTagLogger.debug { "getLevels: locationId=$locationId" }
        // firstOrError fails with NoSuchElementException if the stream completes without emitting.
        // The result is the Single returned by LevelsForLocationMapper built for locationId.
        return requests().firstOrError().flatMap { requests ->
            requests.getLevels(serverId()).firstOrError()
                .flatMap(LevelsForLocationMapper(locationId)::invoke)
        }
    }

    override fun getLocations(): Single<FixedBeaconLocationWrapper> {
        AutoTagLogger.debug { "getFixedBeaconLocation" }
        // The location response is passed to FixedBeaconLocationMapper, and its Single becomes the
        // result.
        return requests().firstOrError().flatMap { requests ->
            requests.getLocations(serverId()).firstOrError()
                .flatMap(FixedBeaconLocationMapper::invoke)
        }
    }

    override fun createLevel(
        levelName: String,
        locationId: Int
    ): Single<FixedBeaconLevelWrapper> {
        AutoTagLogger.debug { "createLevel: levelName=$levelName, locationId=$locationId" }
        // The level is requested by levelName and locationId, and the response is mapped through
        // LevelToRecordMapper.
        return requests().firstOrError().flatMap { requests ->
            requests
                .getLevel(levelName, locationId, serverId())
                .firstOrError()
                .map(LevelToRecordMapper)
        }
    }

    /**
     * Emits one IndoorRepository per connection the gateway emits, so callers see a repository for
     * every reconnection.
     */
    private fun requests(): Observable<IndoorRepository> = gateway
        .connections()
        .map(Gateway::getDevices)
}
