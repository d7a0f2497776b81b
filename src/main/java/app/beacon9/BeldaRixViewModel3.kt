/*
 * Drives the beacon placement screen by comparing the selected beacon with the saved one, building
 * the toolbar actions from that, and merging several inherited LiveData sources into one UI state.
 * Each action runs an Rx use case. It brackets the work with startAction and finishAction and adds
 * the subscription to disposables. Action enabled flags are computed only when refresh runs, so
 * refresh must run again after the selection or progress changes. The state is seeded before any
 * source is added because every updater copies the current value, and a null value would stay
 * null.
 */
package app.beacon9

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.analytics.AutoTagLogger
import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.GetFixedBeaconsUseCase.GetFixedBeaconsParams
import app.beacon.placement.RemoveFixedBeaconUseCase
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.BeaconStatus
import app.beacon9.BeldaRixAction.ClearSelectionAction
import app.beacon9.BeldaRixAction.RemoveConfirmAction
import app.beacon9.BeldaRixAction.ResetChangesAction
import app.beacon9.BeldaRixAction.SaveAction
import app.beacon9.BeldaRixAction.ScanAction
import app.beacon9.BeldaRixAction.UpdateAllBeaconsAction
import app.domain.SingleUseCase as UseCase
import com.norvivex.flex.novatek.R
import overlay.download.ChannelRepository

class BeldaRixViewModel3(
    repository: ChannelRepository,
    private val dependencies: BeldaRixUseCases,
) : BeaconListViewModel(
    repository,
    levelsProviderUseCase = dependencies.levelsProviderUseCase,
    lowBatteryThresholdUseCase = dependencies.lowBatteryThresholdUseCase,
    daysAgoThresholdUseCase = dependencies.daysAgoThresholdUseCase,
    centerMapOnPositionUseCase = dependencies.centerMapOnPositionUseCase,
    hideInactiveBeacons = true,
    canDeselect = true,
    showAllBeaconsByDefault = true,
) {
    private val _uiState = MediatorLiveData<BeldaRixUiState>()

    override val uiState: LiveData<BeldaRixUiState> = _uiState

    /** The same state, writable, for the updaters that copy it with one field changed. */
    val mediatorState: MediatorLiveData<BeldaRixUiState>
        get() = _uiState

    /** Set while a removal runs; [RemoveBeaconRunnable] clears it when the removal is done. */
    @Volatile var isRemoving: Boolean = false
    /**
     * When set, a save maps NOT_PLACED or PLACED to PLACED and any other status to NOT_PLACED.
     * Clearing the selection resets it.
     */
    @Volatile var placementPending: Boolean = false

    /**
     * Seeding must come first; otherwise each updater's copy would have no base. Both
     * availableLevels and scanning feed showOrHideList, because that updater reads both of them.
     */
    init {
        _uiState.value = BeldaRixUiState(
            menuVisible = false,
            toolbarVisible = false,
            listVisible = true,
        )
        _uiState.addSource(availableActions, ::updateToolbarActions)
        _uiState.addSource(availableLevels, ::showOrHideList)
        _uiState.addSource(beaconLiveData, ::showOrHideToolbar)
        _uiState.addSource(scanning, ::showOrHideList)
        // These steps start with no selection. The refresh then builds only the update-all and
        // scan actions, and the list is loaded last.
        selectBeacon(BeaconListViewModel.defaults)
        refresh()
        loadBeacons()
    }

    override fun toggleNotDeployedBeaconsVisibility() {
        // ignore
    }

    override fun toggleEditMode() {
        // ignore
    }

    /**
     * Rebuilds the action set and publishes it to availableActions, from which
     * updateToolbarActions copies it into the UI state. Every action receives canSelectAction, so
     * all actions are built disabled while another is in progress. Because sortedSetOf is used,
     * the toolbar order follows BeldaRixAction's ordering rather than the order of the add calls.
     */
    override fun refresh() {
        AutoTagLogger.d { "updateAvailableActions" }
        val selectedBeaconValue = currentBeacon
        val canSelectAction = !inProgress
        val actions = sortedSetOf<BeldaRixAction>().apply {
            val hasUnsavedEdits = selectedBeaconValue != savedBeacon
            // A saved beacon with a real position counts as already stored, so reset and remove
            // make sense.
            val isStored = savedBeacon.location != FixedBeacon.NO_LOCATION
            // The defaults beacon stands for no selection and chooses between the editing actions
            // and the list actions.
            if (selectedBeaconValue != BeaconListViewModel.defaults) {
                // Example: a stored beacon with an edited latitude gets Reset, which reselects
                // savedBeacon. An unstored beacon, or an unchanged one, gets Clear instead.
                if (isStored && hasUnsavedEdits) {
                    add(ResetChangesAction(canSelectAction) {
                        AutoTagLogger.d(ResetChangesMessage)
                        selectBeacon(savedBeacon)
                        finishAction()
                    })
                } else {
                    add(ClearSelectionAction(canSelectAction) {
                        AutoTagLogger.d(ClearSelectionLabel)
                        placementPending = false
                        selectBeacon(BeaconListViewModel.defaults)
                        finishAction()
                    })
                }
                // Remove uses savedBeacon's id and level, not the current edits, so it targets the
                // stored record even when the position was changed.
                if (isStored) {
                    add(RemoveConfirmAction(canSelectAction) {
                        AutoTagLogger.d(RemoveBeaconTag)
                        val beacon = savedBeacon
                        // Success needs no handling. doFinally ends the action after success,
                        // error or disposal alike.
                        disposables.add(
                            dependencies.removeFixedBeaconUseCase
                                .execute(RemoveFixedBeaconUseCase.Params(beacon.id, beacon.level))
                                .doOnSubscribe { startAction() }
                                .doFinally { finishAction() }
                                .subscribe({ }, ::onRemoveFailed)
                        )
                    })
                }
                // Save is enabled only if all of these hold: nothing is in progress; the beacon is
                // not yet PLACED or has unsaved edits; its level is not 0; and both coordinates
                // are valid. Example: a PLACED beacon with no edits, or any beacon on level 0,
                // leaves Save disabled.
                add(SaveAction(canSelectAction
                        && (selectedBeaconValue.status != BeaconStatus.PLACED || hasUnsavedEdits)
                        && selectedBeaconValue.level != 0
                        && FixedBeacon.Location.isValidLatitude(selectedBeaconValue.location.latitude)
                        && FixedBeacon.Location.isValidLongitude(selectedBeaconValue.location.longitude)) {
                    AutoTagLogger.d(SaveBeaconTag)
                    // currentBeacon is read at click time rather than from selectedBeaconValue
                    // captured during refresh, so edits made after the last refresh are saved.
                    // Example: with placementPending set and status NOT_PLACED, the beacon is
                    // saved as PLACED.
                    val status = if (placementPending) {
                        when (currentBeacon.status) {
                            BeaconStatus.NOT_PLACED, BeaconStatus.PLACED -> BeaconStatus.PLACED
                            else -> BeaconStatus.NOT_PLACED
                        }
                    } else {
                        currentBeacon.status
                    }
                    val beacon = currentBeacon.copy(status = status)
                    disposables.add(
                        dependencies.saveFixedBeaconUseCase.execute(beacon)
                            .doOnSubscribe(RefreshOnUpdateHandler(this@BeldaRixViewModel3)::invoke)
                            .doFinally { finishAction() }
                            .subscribe({
                                // Flags the change and rebuilds the actions so their enabled flags
                                // follow the saved result.
                                selectedBeaconWasChanged.value = true
                                refresh()
                            }, SaveBeaconErrorConsumer(this@BeldaRixViewModel3))
                    )
                })
            } else {
                // With nothing selected, only reloading the list and scanning are offered.
                add(UpdateAllBeaconsAction(canSelectAction) {
                    loadBeacons()
                })
                add(ScanAction(canSelectAction, false) {
                    AutoTagLogger.d(ScanBeaconName)
                    disposables.add(
                        dependencies.pollBestSignalBeaconUseCase
                            .execute(UseCase.NoParams())
                            .doOnSubscribe(ReloadAllBeaconsHandler(this@BeldaRixViewModel3)::invoke)
                            .doFinally {
                                // Scanning is cleared whatever the outcome, so showOrHideList
                                // shows the list again. ReloadAllBeaconsHandler set it when the
                                // scan subscribed.
                                scanning.value = false
                                finishAction()
                            }
                            .subscribe(::onScanSuccess, ::onScanFailed)
                    )
                })
            }
        }
        // Setting this value triggers updateToolbarActions through the mediator source.
        availableActions.value = actions
    }

    /**
     * Fetches every fixed beacon, stores the list, and passes currentBeacon through selectBeacon
     * again against it. Both outcomes post a toast. On failure, beacons keeps its previous value.
     */
    fun loadBeacons() {
        AutoTagLogger.d { "updateAllBeacons" }
        disposables.add(
            dependencies.getAllFixedBeaconsUseCase
                .execute(GetFixedBeaconsParams(true))
                .doOnSubscribe { startAction() }
                .doFinally { finishAction() }
                .subscribe({ list ->
                    messages.onNext(ToastMessage(R.string.beacon_placement_success_update_all_beacons))
                    beacons.value = list
                    selectBeacon(currentBeacon)
                }, { error ->
                    messages.onNext(ToastMessage(R.string.beacon_placement_error_update_all_beacons))
                    AutoTagLogger.w { "updateAllBeacons failed: $error" }
                })
        )
    }

    /**
     * Finds the beacon whose id matches in the loaded list. An unknown id, or a list not yet
     * loaded, falls back to defaults, which means no selection.
     */
    override fun selectLevel(id: String) {
        AutoTagLogger.d { "selectBeaconById: id: `$id`" }
        selectBeacon(beacons.value?.firstOrNull { it.id == id } ?: BeaconListViewModel.defaults)
        refresh()
    }

    /** A scanned beacon is shown and selected, pending placement ([ScanResultHandler]). */
    private fun onScanSuccess(beacon: FixedBeacon) = ScanResultHandler(this)(beacon)

    /** A failed scan is logged and shown as a toast ([ScanErrorHandler]). */
    private fun onScanFailed(error: Throwable) = ScanErrorHandler(this)(error)

    /** A failed removal is logged and shown as a toast ([RemoveFailureHandler]). */
    private fun onRemoveFailed(error: Throwable) = RemoveFailureHandler(this)(error)

    /** The action bar shows the available actions. */
    private fun updateToolbarActions(actions: Set<BeldaRixAction>?) {
        // A null action set becomes an empty list.
        _uiState.value = _uiState.value?.copy(availableActions = actions.orEmpty().toList())
    }

    /** The beacon list shows while levels are known and no scan runs. */
    private fun showOrHideList(@Suppress("UNUSED_PARAMETER") changed: Any?) {
        // listVisible is false only when scanning is exactly true; a null value counts as not
        // scanning. Levels are shown by name, and a null list gives none.
        _uiState.value = _uiState.value?.copy(
            listVisible = scanning.value != true,
            availableLevels = availableLevels.value.orEmpty().map { it.name },
        )
    }

    /** The toolbar shows while a beacon is selected. */
    private fun showOrHideToolbar(beacon: FixedBeacon?) {
        // A null beacon is stored in the state as defaults.
        _uiState.value = _uiState.value?.copy(
            toolbarVisible = beacon != null && beacon != BeaconListViewModel.defaults,
            selectedBeacon = beacon ?: BeaconListViewModel.defaults,
        )
    }

    /**
     * Holds the same values that init seeds into the state.
     */
    companion object {
        /** The state the screen opens with: the list shown, menu and toolbar hidden (as init seeds it). */
        @JvmField
        val INITIAL_STATE = BeldaRixUiState(menuVisible = false, toolbarVisible = false, listVisible = true)
    }
}
