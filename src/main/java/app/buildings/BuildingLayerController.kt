/*
 * Builds a single level-visibility state for the building map from the map configuration and
 * publishes the map's style URL. In init, the config stream and the style-postfix stream each
 * retry every 10 seconds after their own missing-key or missing-URL error. They are then combined,
 * so each pair pushes the config into mapConfigSubject and a full style URL into styleUrlSubject.
 * mapConfigSubject is observed on the main thread, turned into one level-visibility state and
 * passed to updateLevelStates. Consumers read URLs through styleUrlObservable, and dim queries use
 * the fixed LAYER_IDS.
 */
package app.buildings

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.SchedulerProvider
import app.feature.levelcontrol.LevelControlsViewModel
import app.feature.levelcontrol.LevelControlsViewModel.LevelControlsState
import app.ui.support.retryWithDelay
import app.util.TimeoutWithFallback
import com.mapbox.mapboxsdk.maps.Style
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import com.norvivex.flex.features.calterix_positioning.GetCalterixStyleUrlUseCase
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import levelfilter.LevelFilterUpdater
import positioning.MapConfig
import positioning.MapConfigSource

class BuildingLayerController(
    val getRenderedBuildings: (layers: Array<String>, callback: (Boolean) -> Unit) -> Unit,
    mapConfigSource: MapConfigSource,
    getCalterixStyleUrlUseCase: GetCalterixStyleUrlUseCase,
    schedulerProvider: SchedulerProvider
) : LevelControlsViewModel(schedulerProvider) {

    companion object {
        /**
         * These layer ids are passed to getRenderedBuildings whenever the background dim state is
         * requested.
         */
        val LAYER_IDS = arrayOf(
            "locls-loc2d-maps-building-lines",
            "locls-loc3d-maps-building-3d",
            "locls-maps-building-realtime",
            "locls-maps-building"
        )
    }

    val mapConfigSubject = BehaviorSubject.create<MapConfig>()
    /**
     * The filter below drops this default value, so subscribers only see values set later,
     * including the marker published while the style URL retry runs.
     */
    val styleUrlSubject = BehaviorSubject.createDefault("")
    val styleUrlObservable: Observable<String> = styleUrlSubject
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
        .compose(TimeoutWithFallback(schedulerProvider.computation2()))
        .subscribeOn(schedulerProvider.io2())
        .observeOn(schedulerProvider.mainThread())

    init {
        val mapConfigObservable = mapConfigSource
            .observeConfigs()
            .onErrorResumeNext(Function<Throwable, Observable<MapConfig>> {
                // Only the no-API-key error is retried, by resubscribing to observeConfigs up to
                // Int.MAX_VALUE times at 10,000 ms intervals; any other error goes on to the error
                // handler of combineLatest.
                when (it) {
                    is GetCalterixApiKeyUseCase.NoApiKeyException -> mapConfigSource.observeConfigs().retryWithDelay(
                        Int.MAX_VALUE,
                        10_000L,
                        schedulerProvider.computation2()
                    )
                    else -> Observable.error(it)
                }
            })

        // This local name shadows the styleUrlObservable property, so inside init it refers to the
        // raw postfix stream.
        val styleUrlObservable = getCalterixStyleUrlUseCase
            .getStyleUrl()
            .onErrorResumeNext(Function<Throwable, Observable<String>> {
                when (it) {
                    is GetCalterixStyleUrlUseCase.NoStyleUrlException -> {
                        // Publish a marker value while retrying until a style url becomes available
                        styleUrlSubject.onNext("no-api-key")
                        getCalterixStyleUrlUseCase.getStyleUrl().retryWithDelay(
                            Int.MAX_VALUE,
                            10_000L,
                            schedulerProvider.computation2()
                        )
                    }
                    else -> Observable.error(it)
                }
            })

        // combineLatest emits only after both streams have emitted once, then again on each later
        // change from either, pairing the latest config with a URL built from its apiKey plus the
        // postfix.
        val configDisposable = Observable
            .combineLatest(mapConfigObservable, styleUrlObservable) { mapConfig, styleUrlPostfix ->
                mapConfig to "https://tilesservices.webservices.calterix.com/api/mapstyle/style/${mapConfig.apiKey}$styleUrlPostfix"
            }
            .subscribe({ (mapConfig, styleUrl) ->
                mapConfigSubject.onNext(mapConfig)
                // Writing here feeds styleUrlObservable, where distinctUntilChanged suppresses a
                // repeat of the same URL.
                styleUrlSubject.onNext(styleUrl)
            }, { SilentCrashHandler(it) })
        // disposables comes from the base view model, so this subscription shares its lifetime.
        disposables.add(configDisposable)

        val mapConfigDisposable = mapConfigSubject
            .observeOn(schedulerProvider.mainThread())
            .subscribe(::onMapConfigUpdated, { SilentCrashHandler(it) })
        disposables.add(mapConfigDisposable)
    }

    override fun onBackgroundDimChanged(callback: (dim: Boolean) -> Unit) {
        // This ignores the level state, queries rendered buildings on every id in LAYER_IDS and
        // hands the boolean result straight to callback.
        getRenderedBuildings(LAYER_IDS, callback)
    }

    override fun createRenderer(style: Style) = LevelFilterUpdater(style)

    private fun onMapConfigUpdated(mapConfig: MapConfig) {
        val levelIds = mapConfig.levels.map { it.id }
        val buildingLevelIds = mapConfig.buildings.flatMap { building ->
            building.levels.map { level -> level.id }
        }

        // For example, levels [a, b] plus a building with levels [b, c] give [a, b, b, c], which
        // toSet().sorted() below turns into [a, b, c].
        val alwaysVisibleLevels = levelIds + buildingLevelIds

        val landmark = mapConfig.defaultMapCenter
        // Minimum zoom 0.0 and radius Float.MAX_VALUE make the state apply at any zoom and distance.
        val firstVisibleLevel = 0.0
        val lastVisibleLevel = Float.MAX_VALUE

        val newVisibilityStates = listOf(
            LevelControlsState(
                landmark.latitude,
                landmark.longitude,
                firstVisibleLevel,
                lastVisibleLevel,
                alwaysVisibleLevels.toSet().sorted(),
                shouldQueryVisibleBuildings = true,
                backgroundDimMinZoom = 16.5
            )
        )

        AutoTagLogger.debug { "onMapConfigUpdated: newVisibilityStates=$newVisibilityStates" }

        // The list always holds a single state, so the same level set applies everywhere around
        // the default map center.
        updateLevelStates(newVisibilityStates)
    }
}
