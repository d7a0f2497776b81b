/*
 * Drives a simple-mode beacon placement screen by folding several LiveData streams from the base
 * view model into one BeldaRixUiState held in a MediatorLiveData. It also rebuilds the set of
 * reset, scan and save actions from the current and selected beacons. Each nested observer class
 * copies one source value into a copy of the current state. A scan polls for the best-signal
 * beacon and accepts it only if it has a location and is deployed. Recoverable scan failures show
 * a toast and poll again, and each Rx subscription is added to disposables.
 */
package app.beacon9

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.domain.SingleUseCase
import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.GetFixedBeaconsUseCase.GetFixedBeaconsParams
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.BeaconStatus
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.Location
import app.beacon9.BeldaRixAction.ResetChangesAction
import app.beacon9.BeldaRixAction.SaveAction
import app.beacon9.BeldaRixAction.ScanAction
import overlay.download.ChannelRepository
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.view.DelayedActionRunnable
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.novatek.R
import io.reactivex.Single
import app.beacon4.FixedBeaconLevelWrapper
import java.util.SortedSet

class BeldaRixViewModel2(
    channelRepository: ChannelRepository,
    private val deps: BeldaRixUseCases
) : BeldaRixViewModel(
    channelRepository = channelRepository,
    levelsProviderUseCase = deps.levelsProviderUseCase,
    lowBatteryThresholdUseCase = deps.lowBatteryThresholdUseCase,
    daysAgoThresholdUseCase = deps.daysAgoThresholdUseCase,
    centerMapOnPositionUseCase = deps.centerMapOnPositionUseCase,
    showAllBeacons = false,
    editModeOn = false,
    notPlacedVisible = false
) {

    /**
     * Single holder of the screen state. Every nested observer replaces its value with a modified
     * copy of the previous value.
     */
    internal val mediator = MediatorLiveData<BeldaRixUiState>()
    private val state: LiveData<BeldaRixUiState> = mediator

    init {
        // The state is seeded before any source is added, so each observer's copy starts from a
        // non-null value. Simple mode starts with edit mode on and the level selector off.
        mediator.value = BeldaRixUiState(
            simpleMode = true,
            editMode = true,
            levelSelectorEnabled = false
        )
        // Five of these sources copy their value into one state field. editModeEnabled instead
        // replaces availableActions with the reset action when it turns true.
        mediator.addSource(editModeEnabled, Observer(EditModeObserver(this)))
        mediator.addSource(availableActions, Observer(AvailableActionsHandler(this)))
        mediator.addSource(availableLevels, Observer(SessionResultsUpdater(this)))
        mediator.addSource(beaconLiveData, Observer(ConnectionFlagUpdater(this)))
        mediator.addSource(scanning, Observer(SessionFlagUpdater(this)))
        mediator.addSource(notPlacedBeaconsVisible, Observer(SessionRefreshFlagUpdater(this)))

        // The empty beacon is selected before the first action set is built below.
        selectBeacon(emptyBeacon)
        updateAvailableActions()
    }

    /**
     * After the base toggle runs, all fixed beacons are reloaded only when notPlacedBeaconsVisible
     * is now true. Hiding them starts no load.
     */
    override fun toggleNotDeployedBeaconsVisibility() {
        super.toggleNotDeployedBeaconsVisibility()

        if (notPlacedBeaconsVisible.value!!) {
            AutoTagLogger.debug(UpdateAllBeaconsTag)
            // The subscription is kept in disposables along with the view model's other Rx work.
            deps.getAllFixedBeaconsUseCase.execute(GetFixedBeaconsParams(true))
                .doOnSubscribe(BeaconsReloadHandler(this))
                .doFinally(DispatchRunnable(this, 0))
                .subscribe(
                    UpdateAllBeaconsSuccessHandler(this),
                    UpdateAllBeaconsErrorHandler(this))
                .let(disposables::add)
        }
    }

    /**
     * Builds a fresh set on every call. With the empty beacon it holds only a scan action with a
     * second argument of false. Otherwise it holds reset or scan (second argument true), plus
     * save.
     */
    override fun updateAvailableActions() {
        AutoTagLogger.debug(UpdateActionsMessage)
        // Every action receives enabled = !inProgress, so none is enabled while an operation is
        // running.
        val available = !inProgress
        val actions = sortedSetOf<BeldaRixAction>()

        val beacon = currentBeacon

        // changed compares the possibly edited current beacon with the selected one. connected
        // means the selected beacon has a real location.
        val changed = beacon != selectedBeacon
        val connected = selectedBeacon.location != FixedBeacon.NO_LOCATION

        // Save needs an unplaced or changed beacon with a non-zero level and valid coordinates.
        // For example, an unedited PLACED beacon has changed false, so save stays disabled.
        if (beacon != emptyBeacon) {
            // Reset is offered only for an edited beacon whose selected version has a location. In
            // every other case the slot holds a scan action.
            if (connected && changed) {
                // Reset available
                actions.add(
                    ResetChangesAction(available) {
                        AutoTagLogger.debug(ResetChangesMessage)
                        // Reset reselects selectedBeacon and then calls onBeaconReset.
                        selectBeacon(selectedBeacon)
                        onBeaconReset()
                    })
            } else {
                // Scan available
                actions.add(
                    ScanAction(available, true) { startBeaconScan(this) }
                )
            }

            // Save available
            actions.add(
                SaveAction(
                    enabled = available
                            && (beacon.status != BeaconStatus.PLACED || changed)
                            && beacon.level != 0
                            && Location.isValidLatitude(beacon.location.latitude)
                            && Location.isValidLongitude(beacon.location.longitude),
                    onClick = {
                        AutoTagLogger.debug(SaveBeaconMessage)
                        val saved = currentBeacon.copy(status = BeaconStatus.PLACED)
                        deps.saveFixedBeaconUseCase.execute(saved)
                            .doOnSubscribe(ResultHandler(this))
                            .doFinally(CleanupRunnable(this, 0))
                            .subscribe(
                                SaveBeaconRunnable(this, saved),
                                SaveBeaconErrorHandler(this))
                            .let(disposables::add)
                    })
            )
        } else {
            // Scan available
            actions.add(
                ScanAction(available, false) { startBeaconScan(this) }
            )
        }
        // Setting this source also triggers AvailableActionsHandler, which writes the set into the
        // UI state as a list.
        availableActions.value = actions
    }

    /**
     * The result is true only if the base check passes and either edit mode is on or the selected
     * beacon has no location. For example, with edit mode off and a located beacon, it returns
     * false.
     */
    override fun hasChanges(isBeaconChange: Boolean): Boolean {
        return super.hasChanges(isBeaconChange)
                && ((editModeEnabled.value == true)
                || (selectedBeacon.location == FixedBeacon.NO_LOCATION))
    }

    /**
     * Exposes the mediator only as read-only LiveData.
     */
    override val uiState: LiveData<BeldaRixUiState> get() = state

    /**
     * A refresh only rebuilds the action set.
     */
    override fun refresh() = updateAvailableActions()

    /**
     * Level selection is routed to selectBeaconById with the level id.
     */
    override fun selectLevel(levelId: String) = selectBeaconById(levelId)

    override fun selectBeaconById(id: String) {
        AutoTagLogger.debug(SelectBeaconByIdMessage(id))
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Clears the selection, then polls for the best-signal beacon. The result is checked
         * through BeaconSelectionMapper and errors are mapped through ErrorMapper. The outcome
         * goes to BeaconSelectionHandler2, and any remaining error goes to
         * ScanErrorFallbackHandler.
         */
        fun startBeaconScan(viewModel: BeldaRixViewModel2) {
            AutoTagLogger.debug(ScanBeaconTag)
            viewModel.selectBeacon(BeldaRixViewModel.emptyBeacon)
            viewModel.deps
                .pollBestSignalBeaconUseCase
                .execute(SingleUseCase.NoParams())
                .doOnSubscribe(ScanSubscribeHandler(viewModel)::invoke)
                .flatMap(BeaconSelectionMapper(viewModel)::invoke)
                .onErrorResumeNext(ErrorMapper(viewModel)::invoke)
                .doFinally(DelayedActionRunnable(viewModel, 1))
                .subscribe(
                    BeaconSelectionHandler2(viewModel)::invoke,
                    ScanErrorFallbackHandler(viewModel)::invoke)
                .let(viewModel.disposables::add)
        }

        /**
         * Accepts a beacon only if it has a location and is not NOT_DEPLOYED. Otherwise it shows a
         * toast and fails with NoBeaconsFound, so an unconfigured beacon counts as none found.
         */
        fun verifyScannedBeacon(
            viewModel: BeldaRixViewModel2,
            beacon: FixedBeacon
        ): Single<FixedBeacon> {
            return if (beacon.location != FixedBeacon.NO_LOCATION && beacon.status != BeaconStatus.NOT_DEPLOYED)
                Single.just(beacon)
            else {
                viewModel.messages.onNext(
                    ToastMessage(
                        resId = R.string.beacon_placement_error_scan_not_configured_beacon_found))
                Single.error(ScanFailedException.NoBeaconsFound)
            }
        }

        /**
         * Errors that are not ScanFailedException, plus Unknown and NotSupported, pass through
         * unchanged. Every other scan failure is logged and leads to one new poll, whose errors
         * are mapped through ErrorMapper again.
         */
        fun onScanFailed(
            viewModel: BeldaRixViewModel2,
            error: Throwable
        ): Single<FixedBeacon> {
            if (error !is ScanFailedException || error is ScanFailedException.Unknown || error is ScanFailedException.NotSupported) {
                return Single.error(error)
            }
            AutoTagLogger.info(ScanNotFoundMessage(error))
            // Only the two signal-quality failures show a toast. Any other recoverable kind
            // retries without a message.
            if (error is ScanFailedException.SignalStrengthTooLow) {
                viewModel.messages.onNext(
                    ToastMessage(
                        resId = R.string.beacon_placement_error_scan_insufficient_strength_simple))
            } else if (error is ScanFailedException.SignalDifferenceTooLow) {
                viewModel.messages.onNext(
                    ToastMessage(
                        resId = R.string.beacon_placement_error_scan_insufficient_spread_simple))
            }
            // Scan again after a recoverable failure
            return viewModel.deps.pollBestSignalBeaconUseCase
                .execute(SingleUseCase.NoParams())
                .flatMap(ScannedBeaconVerifier(viewModel)::invoke)
                .onErrorResumeNext(ErrorMapper(viewModel)::invoke)
        }
    }

    /**
     * Swaps in the reset action whenever edit mode turns on. A false value leaves the actions
     * unchanged.
     */
    private class EditModeObserver(
        private val viewModel: BeldaRixViewModel2
    ) : (Boolean?) -> Unit {

        override fun invoke(enabled: Boolean?) {
            if (enabled!!)
                viewModel.availableActions.value = viewModel.getResetAction()
        }
    }

    /**
     * Copies the action set into the state as a list, or an empty list for null.
     */
    private class AvailableActionsHandler(
        private val viewModel: BeldaRixViewModel2
    ) : (Set<BeldaRixAction>?) -> Unit {

        override fun invoke(actions: Set<BeldaRixAction>?) {
            viewModel.mediator.value = viewModel.mediator
                .value
                ?.copy(availableActions = actions.orEmpty().toList()) as BeldaRixUiState
        }
    }

    /**
     * Maps each level wrapper to its label, keeping the sorted set's order. A null set gives an
     * empty list.
     */
    private class SessionResultsUpdater(
        private val viewModel: BeldaRixViewModel2
    ) : (SortedSet<FixedBeaconLevelWrapper>?) -> Unit {

        override fun invoke(levels: SortedSet<FixedBeaconLevelWrapper>?) {
            viewModel.mediator.value = viewModel.mediator
                .value
                ?.copy(availableLevels = levels.orEmpty().map(FixedBeaconLevelWrapper::toLabel)) as BeldaRixUiState
        }
    }

    /**
     * Marks the beacon as connected when its location differs from NO_LOCATION.
     */
    private class ConnectionFlagUpdater(
        private val viewModel: BeldaRixViewModel2
    ) : (FixedBeacon?) -> Unit {

        override fun invoke(beacon: FixedBeacon?) {
            viewModel.mediator.value = viewModel.mediator
                .value
                ?.copy(beaconConnected = beacon?.location != FixedBeacon.NO_LOCATION) as BeldaRixUiState
        }
    }

    /**
     * A null value counts as not scanning.
     */
    private class SessionFlagUpdater(
        private val viewModel: BeldaRixViewModel2
    ) : (Boolean?) -> Unit {

        override fun invoke(scanning: Boolean?) {
            viewModel.mediator.value = viewModel.mediator
                .value
                ?.copy(scanningInProgress = scanning == true) as BeldaRixUiState
        }
    }

    /**
     * Mirrors the visibility of not-placed beacons onto the button's active flag.
     */
    private class SessionRefreshFlagUpdater(
        private val viewModel: BeldaRixViewModel2
    ) : (Boolean?) -> Unit {

        override fun invoke(visible: Boolean?) {
            viewModel.mediator.value = viewModel.mediator
                .value
                ?.copy(notPlacedBeaconsButtonActive = visible!!) as BeldaRixUiState
        }
    }

}
