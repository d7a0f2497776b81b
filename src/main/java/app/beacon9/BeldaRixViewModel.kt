package app.beacon9

import app.beacon.ui.BeldaRixDefaults
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.Location
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.BeaconStatus
import app.beacon4.FixedBeaconLevelWrapper as Level
import overlay.download.ChannelRepository
import com.norvivex.flex.novatek.R
import app.domain.ObservableUseCase
import app.context.FeatureHelper2 as FeatureHelper
import dalrator.IndoorPositionController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.analytics.AutoTagLogger
import app.beacon.placement.BuildLevelsUseCase
import app.beacon.placement.DaysAgoThresholdUseCase
import app.beacon.placement.LowBatteryThresholdUseCase
import app.beacon.placement.ShowLoadingAfterDelayUseCase
import app.diff2.BaseViewModel
import java.util.SortedSet

/// Base view model for beacon placement screens
abstract class BeldaRixViewModel(
    channelRepository: ChannelRepository,
    levelsProviderUseCase: BuildLevelsUseCase,
    lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    centerMapOnPositionUseCase: ShowLoadingAfterDelayUseCase,
    editModeOn: Boolean,
    showAllBeacons: Boolean,
    notPlacedVisible: Boolean
) : BaseViewModel() {
    companion object {
        /**
         * Placeholder for "no selection"; hasChanges compares against it.
         */
        val emptyBeacon: FixedBeacon = BeldaRixDefaults.emptyBeacon

        /** The same placeholder under the name the action handlers use. */
        val NO_SELECTION: FixedBeacon get() = emptyBeacon
    }

    /// List of beacons
    val beacons = MutableLiveData<List<FixedBeacon>>(emptyList())

    /// List of beacons that can be placed (depending on filters and state of edit mode)
    val placeableBeacons: MediatorLiveData<List<FixedBeacon>> =
        beacons.map {
            // With showAllBeacons set, filters and edit mode are ignored.
            if (showAllBeacons) {
                it
            } else {
                // Read at mapping time only, so toggling this flag does not re-filter until
                // beacons changes again.
                if (notPlacedBeaconsVisible.value!!) {
                    it.filter { beacon ->
                        beacon.status == BeaconStatus.NOT_PLACED
                    }
                } else {
                    // Nothing is placeable while not-placed beacons are hidden.
                    emptyList()
                }
            }
        } as MediatorLiveData<List<FixedBeacon>>

    /**
     * Subject for one-off toasts; consumers subscribe through messageStream.
     */
    val messages = PublishSubject.create<ToastMessage>()
    val messageStream: Observable<ToastMessage> = messages

    /// Display title
    val title = MutableLiveData<String>()
    /**
     * Read-only view so outside code cannot post titles.
     */
    val titleData: LiveData<String> = title
    /// Low-battery threshold (percent) the map marks beacons by
    val lowBatteryThreshold = MutableLiveData<Int>()
    val lowBatteryThresholdData: LiveData<Int> = lowBatteryThreshold
    /// Days after which a beacon not seen is marked for maintenance
    val lastSeenThreshold = MutableLiveData<Int>()
    val lastSeenThresholdData: LiveData<Int> = lastSeenThreshold
    val cameraTargetState = MutableLiveData<Location>()
    val cameraTargetData: LiveData<Location> = cameraTargetState
    /// List of levels for being selected
    val availableLevels = MutableLiveData<SortedSet<Level>>(sortedSetOf())

    val availableActions = MutableLiveData<SortedSet<BeldaRixAction>>(sortedSetOf())

    val scanning = MutableLiveData<Boolean>(false)

    /// Currently selected beacon
    var selectedBeacon: FixedBeacon = emptyBeacon
    /**
     * Empty until selectBeacon runs, so reading currentBeacon before that throws.
     */
    val beaconLiveData = MutableLiveData<FixedBeacon>()

    val editModeEnabled = MutableLiveData<Boolean>(editModeOn)

    /// Value if beacons that are not placed are visible
    val notPlacedBeaconsVisible = MutableLiveData<Boolean>(notPlacedVisible)

    /**
     * Set by onStartAction and cleared by onFinishAction; both then refresh the state.
     */
    var inProgress = false

    /**
     * The scanner stays flagged busy for the whole view model life and is released in onCleared.
     */
    init {
        // Access indoor position controller
        val indoorPositionControllerHelper =
            FeatureHelper(IndoorPositionController::class.java)
        // Mark the iBeacon scanner as busy
        indoorPositionControllerHelper.useFeature {
            it.isIBeaconScannerBusy = true
        }

        // Create and subscribe to building levels provider
        val levelsParams = BuildLevelsUseCase.Params()
        // This call's result is discarded; the use case runs a second time below and only that
        // result is subscribed.
        levelsProviderUseCase.execute(levelsParams)
        var observable = levelsProviderUseCase.execute(levelsParams)
        // Every subscription goes into disposables so it ends when the view model is cleared.
        observable.subscribe(SortedListPoster(this)::invoke, ErrorReporter::invoke)
            .let(disposables::add)

        // Create and subscribe to channel list changes
        channelRepository.execute(ObservableUseCase.NoParams())
            .subscribe(
                MessageForwarder(this)::invoke,
                ScanErrorReporter::invoke
            ).let(disposables::add)
        // Create and subscribe to low battery threshold changes
        lowBatteryThresholdUseCase.execute(
            ObservableUseCase.NoParams()
        ).subscribe(
            BatteryThresholdForwarder(this)::invoke,
            ErrorLogger::invoke
        ).let(disposables::add)
        // Create and subscribe to days ago threshold changes
        daysAgoThresholdUseCase.execute(
            ObservableUseCase.NoParams()
        ).subscribe(
            CountForwarder(this)::invoke,
            ErrorLogConsumer::invoke
        ).let(disposables::add)
        // Create and subscribe to notification about need for centering the screen on the device
        centerMapOnPositionUseCase.execute(
            ObservableUseCase.NoParams()
        ).subscribe(
            StatusForwarder(this)::invoke,
            SessionErrorReporter::invoke
        ).let(disposables::add)
    }

    /// Flip edit mode state on/off
    open fun toggleEditMode() {
        AutoTagLogger.debug { "toggleEditMode" }
        // Throws if the value was set to null.
        editModeEnabled.value = !editModeEnabled.value!!
    }

    /// Flip not deployed beacons visibility on/off
    open fun toggleNotDeployedBeaconsVisibility() {
        AutoTagLogger.debug { "toggleNotDeployedBeaconsVisibility" }
        notPlacedBeaconsVisible.value = !notPlacedBeaconsVisible.value!!
    }

    /// Level selection
    abstract fun selectLevel(levelId: String)

    /** Select the beacon with this id (the list screen picks it through selectLevel). */
    open fun selectBeaconById(id: String) = selectLevel(id)

    /// Current state
    abstract val uiState: LiveData<BeldaRixUiState>

    /**
     * Final so subclasses cannot skip releasing the scanner flag set in init.
     */
    final override fun onCleared() {
        // Access indoor position controller
        val indoorPositionControllerHelper =
            FeatureHelper(IndoorPositionController::class.java)
        // Mark the iBeacon scanner as no longer busy
        indoorPositionControllerHelper.useFeature {
            it.isIBeaconScannerBusy = false
        }

        super.onCleared()
    }

    /// Refresh state
    abstract fun refresh()

    /** Rebuilds the available actions; refresh() unless a screen builds them itself. */
    open fun updateAvailableActions() = refresh()

    fun showScanResult(beacon: FixedBeacon) {
        // A beacon without a position shows the no-position message whatever its status.
        val messageResId = if (beacon.location == FixedBeacon.NO_LOCATION) {
            R.string.beacon_placement_success_scan_no_position
        } else {
            when (beacon.status) {
                BeaconStatus.NOT_PLACED -> R.string.beacon_placement_success_scan_not_placed
                BeaconStatus.PLACED -> R.string.beacon_placement_success_scan_already_placed
                BeaconStatus.NOT_DEPLOYED -> R.string.beacon_placement_success_scan_no_position
            }
        }
        messages.onNext(ToastMessage(messageResId))
    }

    /**
     * True after any selection, since currentBeacon then differs from emptyBeacon.
     */
    open fun hasChanges(isBeaconChange: Boolean): Boolean = isBeaconChange || currentBeacon != emptyBeacon

    fun onFinishAction() {
        AutoTagLogger.verbose { "onFinishAction" }
        inProgress = false
        // Refresh after the flag change so the state reflects it.
        refresh()
    }

    /** Same as onFinishAction (the subclasses and their action handlers call it so). */
    fun finishAction() = onFinishAction()

    /** Same as onStartAction. */
    fun startAction() = onStartAction()

    fun onStartAction() {
        AutoTagLogger.verbose { "onStartAction" }
        inProgress = true
        refresh()
    }

    fun selectBeacon(beacon: FixedBeacon) {
        AutoTagLogger.debug { "selectBeacon: beacon=$beacon" }
        // Keeps the field and the live data in step; observers of beaconLiveData are notified.
        selectedBeacon = beacon
        currentBeacon = beacon
    }

    /// FixedBeacon held by [beaconLiveData]
    var currentBeacon: FixedBeacon
        get() = beaconLiveData.value!!
        set(value) {
            beaconLiveData.value = value
        }
}
