/*
 * Declares the Rx contract for fixed-beacon locations and levels: location creation only signals
 * completion, while every query emits a single result or an error.
 */
package app.beacon3

import app.beacon4.FixedBeaconLevelWrapper
import app.beacon4.FixedBeaconLocationWrapper
import io.reactivex.Completable
import io.reactivex.Single

interface LocationRepository {
    fun createFixedBeaconLocation(): Completable
    fun getLevels(locationId: Int): Single<List<FixedBeaconLevelWrapper>>

    fun getLocations(): Single<FixedBeaconLocationWrapper>

    fun createLevel(
        levelName: String,
        locationId: Int
    ): Single<FixedBeaconLevelWrapper>
}
