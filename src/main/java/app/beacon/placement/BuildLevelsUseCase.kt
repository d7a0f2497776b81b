/*
 * Builds the list of level wrappers for beacon placement. It loads the levels the repository
 * already has and, when Params asks for it, adds levels looked up by the names found in a GeoJSON
 * overlay. createSingle drives the flow, createLevelMapper does each lookup by name, and Params
 * chooses between the two modes.
 */
package app.beacon.placement

import app.analytics.logDebug
import app.analytics.verbose
import app.beacon2.BeaconLookup
import app.beacon4.FixedBeaconLevelWrapper
import app.diff2.SchedulerProvider
import app.domain.SingleUseCase
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class BuildLevelsUseCase(private val repository: BeaconLookup, schedulerProvider: SchedulerProvider) :
    SingleUseCase<List<FixedBeaconLevelWrapper>, BuildLevelsUseCase.Params>(schedulerProvider) {

    override fun createSingle(params: Params): Single<List<FixedBeaconLevelWrapper>> {
        logDebug { "buildUseCaseObservable: params=$params" }
        verbose(ExistingLevelsName)
        // Every later step runs only after getBeacons() succeeds, so an error there fails the
        // whole Single.
        return repository.getBeacons().flatMap { existingLevels: List<FixedBeaconLevelWrapper> ->
            if (params.createFromOverlay) {
                // Features with no properties or no level_name are skipped, and the Set drops
                // repeated names, so overlay names 1, 1, 2 lead to two lookups.
                verbose(LevelNamesFromOverlayName)
                // A missing feature list is treated as empty
                (FeatureCollection.fromJson(params.overlay).features() ?: emptyList<Feature>())
                    .filter { it.properties() != null && it.hasProperty("level_name") }
                    .map { it.getStringProperty("level_name") }.toSet()
                    .also { levelNames: Set<String> -> verbose { "createMissingLevels: levelNames=$levelNames" } }
                    .let { levelNames: Set<String> ->
                        Observable.fromIterable(levelNames).flatMap(this::createLevelMapper).toList()
                    }.flatMap { createdLevels: List<FixedBeaconLevelWrapper> ->
                        Single.just(HashSet<FixedBeaconLevelWrapper>().apply {
                            // The existing and created levels merge in a HashSet, so equal
                            // wrappers appear once and the order of the result is not fixed.
                            addAll(existingLevels)
                            addAll(createdLevels)
                        }.toList())
                    }
            } else Single.just(existingLevels)
        }
    }

    private fun createLevelMapper(levelName: String): ObservableSource<FixedBeaconLevelWrapper> {
        verbose { "createLevelMapper: levelName=$levelName" }
        // A lookup error becomes an empty stream, so an unknown level name is dropped instead of
        // failing the whole list.
        return repository.getBeaconById(levelName).toObservable()
                .onErrorResumeNext { _: Throwable ->
                    Observable.empty()
                }
    }

    /**
     * The no-arg constructor keeps only the existing levels and the overlay is then ignored; the
     * String constructor turns overlay parsing on.
     */
    data class Params(val createFromOverlay: Boolean, val overlay: String) {
        constructor() : this(false, "")
        constructor(overlay: String) : this(true, overlay)
    }
}
