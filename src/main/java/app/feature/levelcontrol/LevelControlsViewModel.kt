/*
 * Picks the level-control state that applies to the current map camera and drives a renderer from
 * it. Camera moves go into cameraSubject, are throttled and matched against the candidate states,
 * and are written to stateLiveData on the main thread when the result changes. A forever-observer
 * on stateLiveData decides whether the level switcher is enabled and passes that to the renderer
 * that onStyleLoaded created. updateLevelStates and updateSelection rewrite the candidates and
 * reuse the last camera position, which keeps the selection consistent with both the camera and
 * the chosen level.
 */
package app.feature.levelcontrol

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import android.location.Location
import io.reactivex.subjects.BehaviorSubject
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.Style
import java.util.concurrent.TimeUnit

abstract class LevelControlsViewModel(schedulers: SchedulerProvider) : BaseViewModel() {

    /**
     * A BehaviorSubject, so updateLevelStates can replay the last camera position and the observer
     * can read its zoom.
     */
    val cameraSubject: BehaviorSubject<CameraPositionHolder> = BehaviorSubject.create<CameraPositionHolder>()
    /**
     * Candidates for getSelectedState; each one carries its own selected level.
     */
    private var levelStates: List<LevelControlsState>

    val stateLiveData: MutableLiveData<LevelControlsState> = MutableLiveData<LevelControlsState>(LevelControlsState.DEFAULT_STATE)
    private val stateObserver = StateChangeObserver(this)

    private var currentRenderer: LevelListener? = null

    init {
        levelStates = emptyList()

        // throttleLatest forwards the first position and then the newest one per 500 ms window, so
        // a fast pan is matched only a few times per second.
        cameraSubject
            .throttleLatest(500, TimeUnit.MILLISECONDS, schedulers.computation2())
            .map(this@LevelControlsViewModel::getSelectedState)
            .distinctUntilChanged(StateEqualityChecker::invoke)
            .observeOn(schedulers.mainThread())
            .subscribe(
                { stateLiveData.value = it.state },
                ErrorLogger
            ).also { disposables.add(it) }

        stateLiveData.observeForever(stateObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so the observer has to be removed here or it
        // keeps this ViewModel referenced.
        stateLiveData.removeObserver(stateObserver)
        currentRenderer = null
    }

    fun getCurrentLevel() = (stateLiveData.value?.selectedLevel ?: 0)

    fun onCameraPositionChanged(cameraPosition: CameraPosition) {
        cameraSubject.onNext(
            CameraPositionHolder(
                cameraPosition.target.latitude,
                cameraPosition.target.longitude,
                cameraPosition.zoom
            )
        )
    }

    fun onStyleLoaded(style: Style) {
        AutoTagLogger.info { "onStyleLoaded: style=$style" }

        currentRenderer = createRenderer(style).also {
            it.onCleared()
        }
    }

    /** The map host's names for [onStyleLoaded] and [onCameraPositionChanged]. */
    fun setStyle(style: Style) = onStyleLoaded(style)

    fun setCameraPosition(cameraPosition: CameraPosition) = onCameraPositionChanged(cameraPosition)

    fun updateLevelStates(controlsStates: List<LevelControlsState>) {
        AutoTagLogger.info { "updateLevelControlsStates: states=$controlsStates, currentLevel=${getCurrentLevel()}, selectedState=${stateLiveData.value}" }

        val currentLevel = getCurrentLevel()

        levelStates = controlsStates
            .map {
                val firstAllowedLevel = it.levels.firstOrNull()

                // With current level 2, for example: levels [0, 1] select 0, levels [1, 2] keep 2,
                // and empty levels also keep 2.
                val newSelectedLevel = if (!it.levels.contains(currentLevel) && firstAllowedLevel != null) {
                    firstAllowedLevel
                } else {
                    currentLevel
                }
                it.copyWithLevel(newSelectedLevel)
            }

        // Re-emitting the last camera position re-runs the selection against the new list; before
        // the first camera update nothing is re-emitted.
        cameraSubject.value?.let { cameraSubject.onNext(it) }
    }

    fun updateLevelSwitcher(shouldQueryVisibleBuildings: Boolean, currentLevel: Int) {
        AutoTagLogger.info { "updateLevelSwitcher: backgroundDimVisible=$shouldQueryVisibleBuildings, currentLevel=$currentLevel" }

        // Does nothing until onStyleLoaded has created a renderer, and again after onCleared.
        currentRenderer?.onEnabledChanged(shouldQueryVisibleBuildings)
        currentRenderer?.onLevelChanged(currentLevel)
    }

    abstract fun createRenderer(style: Style): LevelListener

    /**
     * Subclasses call onSuccess to report background dim visibility; the base version never calls
     * it.
     */
    open fun onBackgroundDimChanged(onSuccess: (Boolean) -> Unit) { }

    fun updateSelection(level: Int) {
        AutoTagLogger.info { "updateSelection: level=$level" }

        // Relies on stateLiveData holding a value, which it does from the start because it begins
        // at DEFAULT_STATE.
        val selectedState = stateLiveData.value!!
        val isDefault = selectedState.isDefault()

        // A level that the active state does not offer resets the selection to 0, while the
        // default state accepts any level.
        val newState: LevelControlsState = if (!isDefault && !selectedState.levels.contains(level)) {
            selectedState.copyWithLevel(0)
        } else {
            selectedState.copyWithLevel(level)
        }

        // Swapping in the stored entry keeps the new level when a later camera update selects this
        // state again; remove matches by data-class equality.
        if (!isDefault) {
            levelStates = levelStates
                .toMutableList()
                .apply {
                    remove(selectedState)
                    add(newState)
                }
        }

        stateLiveData.value = newState
    }

    private fun getSelectedState(cameraPosition: CameraPositionHolder): StateHolder {
        return levelStates.mapNotNull { levelControlsState ->
            if (cameraPosition.zoom >= levelControlsState.minZoom) {
                val distance = FloatArray(2)
                Location.distanceBetween(
                    levelControlsState.latitude,
                    levelControlsState.longitude,
                    cameraPosition.latitude,
                    cameraPosition.longitude,
                    distance
                )

                // Only states within their own minDistanceMeters count; with states 10 m and 30 m
                // away and a radius of 40, the 10 m one wins, and when none is in range the
                // default state is returned.
                if (distance[0] <= levelControlsState.minDistanceMeters) {
                    return@mapNotNull distance[0] to levelControlsState
                } else null
            } else null
        }.minByOrNull { it.first }?.let {
            StateHolder(state = it.second)
        } ?: StateHolder(LevelControlsState.DEFAULT_STATE)
    }

    data class CameraPositionHolder(val latitude: Double, val longitude: Double, val zoom: Double)

    data class LevelControlsState(
        val latitude: Double,
        val longitude: Double,
        val minZoom: Double,
        val minDistanceMeters: Float,
        val levels: List<Int> = emptyList(),
        val selectedLevel: Int = 0,
        val shouldQueryVisibleBuildings: Boolean = false,
        val backgroundDimMinZoom: Double = 0.0
    ) {
        /**
         * selectedLevel and the flags are ignored, so DEFAULT_STATE copied with any level still
         * counts as default.
         */
        fun isDefault(): Boolean =
            latitude == DEFAULT_STATE.latitude &&
                    longitude == DEFAULT_STATE.longitude &&
                    minZoom == DEFAULT_STATE.minZoom &&
                    minDistanceMeters == DEFAULT_STATE.minDistanceMeters &&
                    latitude == DEFAULT_STATE.latitude &&
                    levels == DEFAULT_STATE.levels

        companion object {
            /**
             * Coordinates at Double.MAX_VALUE mark the placeholder, and isDefault recognises it by
             * these values rather than by identity.
             */
            val DEFAULT_STATE = LevelControlsState(Double.MAX_VALUE, Double.MAX_VALUE, 16.0, 40f)
        }

        fun copyWithLevel(selected: Int): LevelControlsState {
            return LevelControlsState(latitude, longitude, minZoom, minDistanceMeters, levels, selected, shouldQueryVisibleBuildings, backgroundDimMinZoom)
        }
    }

    data class StateHolder(val state: LevelControlsState?)

    inner class FilterUpdater: (Boolean) -> Unit {
        override fun invoke(visible: Boolean) {
            if (visible) {
                updateLevelSwitcher(true, getCurrentLevel())
            } else {
                updateLevelSwitcher(false, getCurrentLevel())
            }
        }
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            SilentCrashHandler(t)
        }
    }

    private object StateEqualityChecker : (StateHolder, StateHolder) -> Boolean {
        override fun invoke(old: StateHolder, new: StateHolder): Boolean {
            // Returning true drops the new value, so a state with shouldQueryVisibleBuildings set
            // passes after every throttled camera update and the observer can recheck the zoom
            // against backgroundDimMinZoom.
            return old == new && new.state?.shouldQueryVisibleBuildings != true
        }

    }
}
