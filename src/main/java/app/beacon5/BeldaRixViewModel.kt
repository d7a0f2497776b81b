/*
 * Keeps the state of a beacon pre-deployment screen: the loaded beacons, a sorted queue of
 * not-deployed ones, a baseline beacon (currentBeacon) and an edited copy of it
 * (selectedBeaconState). Edits and selections end in updateAvailableActions, which derives the
 * action buttons from the baseline, the copy and the dirty flag and feeds them to the UI state
 * mediator. Every shown request ends with onFinish, which clears dirty and rebuilds the actions.
 * The full load also sets dirty on subscribe, so its actions stay disabled while it runs. Toasts
 * go out on a PublishSubject, everything else through LiveData.
 */
package app.beacon5

import app.beacon.ui.BeldaRixDefaults
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.beacon.importer.BeaconImporter
import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.GetFixedBeaconsUseCase
import app.beacon.placement.RemoveFixedBeaconUseCase
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.BeaconStatus
import app.beacon4.FixedBeaconLevelWrapper
import app.beacon9.BeldaRixAction
import app.beacon9.ToastMessage
import app.diff2.BaseViewModel
import app.domain.ObservableUseCase as UseCase
import app.util.VersionComparator
import com.norvivex.flex.novatek.R
import java.util.SortedSet
import overlay.download.ChannelRepository
import io.reactivex.subjects.PublishSubject

/**
 * channelRepository is used only for the subscription made in init and is not kept as a field.
 */
class BeldaRixViewModel(
    channelRepository: ChannelRepository,
    internal val beaconDependencies: BeldaRixUseCases,
    private val sessionStore: BeaconImporter
) : BaseViewModel() {
    /**
     * Every beacon from the last successful load, whatever its status; it is reassigned to itself
     * to re-notify observers.
     */
    internal val beaconsLive = MutableLiveData<List<FixedBeacon>>(emptyList())
    /**
     * Queue walked by next and previous, rebuilt on each load from the beacons whose status is
     * NOT_DEPLOYED and then sorted with sortComparator.
     */
    internal val notDeployedBeacons = ArrayList<FixedBeacon>()
    internal val versionComparator = VersionComparator()
    internal val sortComparator = BeaconDistanceComparator(this)
    internal val selectedBeaconLive = MutableLiveData<FixedBeacon>()
    /**
     * The sorted set orders actions by BeldaRixAction's natural ordering, not by the order they
     * are added.
     */
    private val availableActions = MutableLiveData<SortedSet<BeldaRixAction>>(sortedSetOf())
    internal val statusFilters = MutableLiveData<SortedSet<FixedBeaconLevelWrapper>>(sortedSetOf())
    internal val selectedFilterLive = MutableLiveData(FixedBeaconLevelWrapper.EMPTY)
    /**
     * Baseline beacon, the last one passed to selectBeacon; edits go to selectedBeaconState, and
     * comparing the two tells whether unsaved changes exist.
     */
    var currentBeacon: FixedBeacon = BeldaRixDefaults.emptyBeacon
    /**
     * Edited copy of the selection; methods read it with !!, so it must hold a value before they
     * run, which init ensures through selectBeacon.
     */
    internal val selectedBeaconState = MutableLiveData<FixedBeacon>()
    /**
     * A PublishSubject hands each toast only to subscribers present at that moment, with no
     * replay.
     */
    internal val messageSubject = PublishSubject.create<ToastMessage>()
    val isBusy = MutableLiveData(false)
    val uiStateMediator = MediatorLiveData<BeldaRixPreDeploymentUiState>()
    val uiState: LiveData<BeldaRixPreDeploymentUiState> = uiStateMediator
    val messageStream: PublishSubject<ToastMessage> = messageSubject
    val messageTextLive: MutableLiveData<String> = MutableLiveData()
    val lowBatteryThreshold: MutableLiveData<Int?> = MutableLiveData()
    val lastSeenThreshold: MutableLiveData<Int?> = MutableLiveData()
    /** Low-battery level (percent) for the map markers, read-only for the screen. */
    val lowBatteryThresholdLive: LiveData<Int?> = lowBatteryThreshold
    /** Days after which a beacon not seen counts as due for maintenance on the map, read-only for the screen. */
    val lastSeenThresholdLive: LiveData<Int?> = lastSeenThreshold

    /**
     * True from markDirtyAndUpdate until onFinish; while true, updateAvailableActions creates
     * every action disabled.
     */
    private var dirty = false

    /**
     * Order matters: selectBeacon fills selectedBeaconState before updateAvailableActions reads it
     * with !!, and the load comes last so that its markDirtyAndUpdate also finds a state.
     */
    init {
        uiStateMediator.value = BeldaRixPreDeploymentUiState()
        run {
            // MediatorLiveData calls each handler with its source's new value while the mediator
            // has an active observer.
            uiStateMediator.addSource(availableActions, SelectedBeaconsHandler(this)::invoke)
            uiStateMediator.addSource(statusFilters, SelectedBeaconsListHandler(this)::invoke)
            uiStateMediator.addSource(selectedBeaconState, SelectedBeaconHandler(this)::invoke)
            uiStateMediator.addSource(selectedBeaconLive, ChatStateUpdater(this)::invoke)
            uiStateMediator.addSource(selectedFilterLive, SetLevelLambda(this)::invoke)
            uiStateMediator.addSource(isBusy, SetImportEnabledLambda(this)::invoke)
            // These streams stay subscribed until disposables is cleared, each with its own error
            // handler.
            disposables.add(
                channelRepository.observe(UseCase.NoParams()).subscribe(ChannelUpdateHandler(this), ChannelErrorHandler)
            )
            disposables.add(
                beaconDependencies.lowBatteryThresholdUseCase.observe(UseCase.NoParams())
                    .subscribe(BeaconUpdatesHandler(this)::invoke, BeaconUpdatesErrorHandler)
            )
            disposables.add(
                beaconDependencies.daysAgoThresholdUseCase.observe(UseCase.NoParams())
                    .subscribe(LevelUpdatesHandler(this)::invoke, LevelUpdatesErrorHandler)
            )
            selectBeacon(currentBeacon)
            updateAvailableActions()
            updateAllBeacons()
        }
    }

    /**
     * Needs a non-empty queue and a selection that is not PLACED; indexOf gives -1 for a selection
     * outside the queue, so with 3 queued beacons index -1 or 1 allows next and index 2 does not.
     */
    internal fun canGoNext(): Boolean {
        return !notDeployedBeacons.isEmpty() && notDeployedBeacons.indexOf(selectedBeaconLive.value) < notDeployedBeacons.size - 1
                && selectedBeaconState.value!!.status != BeaconStatus.PLACED
    }

    /**
     * Same rules as canGoNext, but here index -1 and index 0 both return false.
     */
    internal fun canGoPrevious(): Boolean {
        return !notDeployedBeacons.isEmpty() && notDeployedBeacons.indexOf(selectedBeaconLive.value) > 0
                && selectedBeaconState.value!!.status != BeaconStatus.PLACED
    }

    /**
     * Runs on subscribe of the full load; setting dirty first makes the rebuilt actions come out
     * disabled.
     */
    internal fun markDirtyAndUpdate() {
        AutoTagLogger.info(RemoveBeaconLabel)
        dirty = true
        updateAvailableActions()
    }

    /**
     * Returns the first matching filter, or EMPTY when none matches or the set holds no value yet.
     */
    fun findStatusById(id: Int): FixedBeaconLevelWrapper {
        return statusFilters.value?.firstOrNull { f -> f.id == id } ?: FixedBeaconLevelWrapper.EMPTY
    }

    /**
     * Same fallback to EMPTY as findStatusById, matching on name.
     */
    fun findStatusByName(name: String): FixedBeaconLevelWrapper {
        return statusFilters.value?.firstOrNull { f -> f.name == name } ?: FixedBeaconLevelWrapper.EMPTY
    }

    /**
     * Pairs with markDirtyAndUpdate: it clears dirty and rebuilds, so the actions are enabled
     * again; it runs from action clicks and from doFinally of each request.
     */
    fun onFinish() {
        AutoTagLogger.info { "onFinishAction" }
        dirty = false
        updateAvailableActions()
    }

    /**
     * Flips editing of the beacon fields on/off (the edit button, ClickDispatcher kind 0); throws
     * if the UI state holds no value yet.
     */
    fun toggleEditMode() {
        AutoTagLogger.debug { "toggleEditMode" }
        val state = uiStateMediator.value!!
        uiStateMediator.value = state.copy(editEnabled = !state.editEnabled)
    }

    /**
     * Sets the baseline and the edited copy to the same beacon, so right after this no unsaved
     * change is seen and ClearSelection is not offered.
     */
    fun selectBeacon(beacon: FixedBeacon) {
        AutoTagLogger.debug { "selectBeacon: beacon=$beacon" }
        currentBeacon = beacon
        selectedBeaconState.value = beacon
    }

    /**
     * Takes the typed latitude into the selected beacon; false (nothing changes) when the text is
     * no valid latitude.
     */
    fun updateLatitude(latitude: String): Boolean {
        AutoTagLogger.debug(UpdateLatitudeMessage(latitude))
        val value = latitude.toDoubleOrNull()
        // Example: "12.5" replaces the latitude, keeps the longitude and rebuilds the actions;
        // "12,5" parses to null and returns false.
        if (value == null || !FixedBeacon.Location.isValidLatitude(value)) return false
        val beacon = selectedBeaconState.value!!
        selectedBeaconState.value = beacon.copy(location = FixedBeacon.Location(value, beacon.location.longitude))
        updateAvailableActions()
        return true
    }

    /**
     * Takes the typed longitude into the selected beacon; false (nothing changes) when the text is
     * no valid longitude.
     */
    fun updateLongitude(longitude: String): Boolean {
        AutoTagLogger.debug(UpdateLongitudeMessage(longitude))
        val value = longitude.toDoubleOrNull()
        if (value == null || !FixedBeacon.Location.isValidLongitude(value)) return false
        val beacon = selectedBeaconState.value!!
        // The latitude is kept from the edited copy, not from the baseline.
        selectedBeaconState.value = beacon.copy(location = FixedBeacon.Location(beacon.location.latitude, value))
        updateAvailableActions()
        return true
    }

    /**
     * Takes the typed note into the selected beacon.
     */
    fun updateName(note: String) {
        AutoTagLogger.debug(UpdateNoteMessage(note))
        // There is no check here: any text, empty text included, is taken as the note.
        selectedBeaconState.value = selectedBeaconState.value!!.copy(note = note)
        updateAvailableActions()
    }

    /**
     * Moves to the next not-deployed beacon, clamped to the last one (the twin of the "Previous"
     * click); the state copy takes the id of the beacon just selected (FixedBeacon has no
     * major/minor).
     */
    fun goToNextBeacon() {
        AutoTagLogger.debug { "Next" }
        if (notDeployedBeacons.isEmpty()) return
        // A selection outside the queue gives -1, so the step lands on index 0; from the last
        // index the clamp keeps the same beacon.
        val currentBeaconIndex = notDeployedBeacons.indexOf(selectedBeaconLive.value)
        val nextBeaconIndex = (currentBeaconIndex + 1).coerceIn(0, notDeployedBeacons.lastIndex)
        selectedBeaconLive.value = notDeployedBeacons[nextBeaconIndex]
        val selectedBeacon = selectedBeaconLive.value!!
        val previousState = selectedBeaconState.value ?: return
        // Only the id comes from the new selection; the other fields, edits included, stay as they
        // were in the previous state.
        selectedBeaconState.value = previousState.copy(id = selectedBeacon.id)
    }

    /**
     * Imports the beacons listed in a picked CSV file; the new ones join the not-deployed queue.
     */
    fun importBeaconsFromFile(fileUri: Uri) {
        AutoTagLogger.debug(ImportBeaconsFromFileMessage(fileUri))
        // doFinally runs FinishRunnable after success, error or dispose, clearing isBusy and then
        // calling onFinish.
        disposables.add(
            sessionStore.importBeacons(fileUri)
                .doOnSubscribe(SelectionChangedHandler(this)::invoke)
                .doFinally(FinishRunnable(this))
                .subscribe(ImportBeaconsResultHandler(this)::invoke, ImportBeaconsErrorHandler(this)::invoke)
        )
    }

    fun updateAllBeacons() {
        AutoTagLogger.debug { "updateAllBeacons" }
        val params = GetFixedBeaconsUseCase.GetFixedBeaconsParams(true)
        val loadRequest = beaconDependencies.getAllFixedBeaconsUseCase.execute(params)
        // markDirtyAndUpdate on subscribe and onFinish in doFinally bracket the load, so the
        // actions are disabled until it ends, however it ends.
        disposables.add(
            loadRequest.doOnSubscribe { markDirtyAndUpdate() }.doFinally { onFinish() }.subscribe(
                { beacons: List<FixedBeacon> ->
                    messageSubject.onNext(ToastMessage(R.string.beacon_placement_success_update_all_beacons))
                    beaconsLive.value = beacons
                    notDeployedBeacons.clear()
                    // Only NOT_DEPLOYED beacons enter the queue; for example, 5 loaded beacons
                    // with 2 NOT_DEPLOYED leave 2 for next and previous.
                    notDeployedBeacons.addAll(beacons.filter { beacon -> beacon.status == BeaconStatus.NOT_DEPLOYED })
                    notDeployedBeacons.sortWith(sortComparator)
                    // Assigning the same value again re-notifies observers of the selection after
                    // the list has changed.
                    selectedBeaconLive.value = selectedBeaconLive.value
                    // Makes the edited copy the new baseline, so edits made before the load no
                    // longer count as unsaved.
                    selectBeacon(selectedBeaconState.value!!)
                }
            ) { t: Throwable ->
                messageSubject.onNext(ToastMessage(R.string.beacon_placement_error_update_all_beacons))
                // On failure the list, the queue and the selection stay as they were.
                AutoTagLogger.error(UpdateAllBeaconsFailureMessage(t))
            }
        )
    }

    /**
     * Rebuilds the whole set on every call from the baseline, the edited copy and dirty; nothing
     * from the previous set is kept.
     */
    internal fun updateAvailableActions() {
        AutoTagLogger.debug { "updateAvailableActions" }
        val needSync = !dirty
        val actions = sortedSetOf<BeldaRixAction>()
        val selectedBeacon = selectedBeaconState.value!!
        val isBeaconSelectDifferent = selectedBeacon != currentBeacon
        // Both remove actions need a baseline that has a location and is not NOT_DEPLOYED.
        val isRemoveBeaconEnabled =
            currentBeacon.location != FixedBeacon.NO_LOCATION && currentBeacon.status != BeaconStatus.NOT_DEPLOYED
        // The removal action also needs the edited copy not to be PLACED.
        val isUpdateLocationEnabled = isRemoveBeaconEnabled && selectedBeacon.status != BeaconStatus.PLACED
        if (selectedBeacon != BeldaRixDefaults.emptyBeacon) {
            // With such a baseline and unsaved edits, ClearSelection reverts the copy to the
            // baseline; otherwise RemoveConfirm clears the selection to the empty beacon.
            if (isRemoveBeaconEnabled && isBeaconSelectDifferent) {
                actions.add(
                    BeldaRixAction.ClearSelectionAction(
                        enabled = needSync,
                        onClick = {
                            AutoTagLogger.debug(ClearSelectionLabel)
                            selectBeacon(currentBeacon)
                            onFinish()
                        }
                    )
                )
            } else {
                actions.add(
                    BeldaRixAction.RemoveConfirmAction(
                        enabled = needSync,
                        onClick = {
                            AutoTagLogger.debug(ResetChangesLabel)
                            beaconsLive.value = beaconsLive.value
                            val selectedInList = selectedBeaconLive.value
                            val emptyBeacon = BeldaRixDefaults.emptyBeacon
                            if (selectedInList != emptyBeacon) {
                                // Changed only when not already empty, so observers of the list
                                // selection are not notified again with the same value.
                                selectedBeaconLive.value = emptyBeacon
                            }
                            selectBeacon(emptyBeacon)
                            onFinish()
                        }
                    )
                )
            }
            if (isUpdateLocationEnabled) {
                // Its click removes the baseline beacon, by id and level, through
                // removeFixedBeaconUseCase and ends with onFinish.
                actions.add(
                    BeldaRixAction.UpdateAllBeaconsAction(
                        enabled = needSync,
                        onClick = {
                            AutoTagLogger.debug(RemoveBeaconName)
                            val beacon = currentBeacon
                            val param = RemoveFixedBeaconUseCase.Params(beacon.id, beacon.level)
                            val removeRequest = beaconDependencies.removeFixedBeaconUseCase.execute(param)
                            disposables.add(
                                removeRequest.doOnSubscribe(RefreshAfterSelectionHandler(this))
                                    .doFinally { onFinish() }
                                    .subscribe(RemoveBeaconTask(this, beacon), RemoveBeaconErrorHandler(this))
                            )
                        }
                    )
                )
            }
            // Example: a NOT_PLACED copy with level 3 and valid coordinates can be saved when
            // dirty is false; level 0 or an out-of-range coordinate disables Save, and a PLACED
            // copy needs unsaved edits.
            val isSaveEnabled = needSync && (selectedBeacon.status != BeaconStatus.PLACED || isBeaconSelectDifferent) &&
                    selectedBeacon.level != 0 &&
                    FixedBeacon.Location.isValidLatitude(selectedBeacon.location.latitude) &&
                    FixedBeacon.Location.isValidLongitude(selectedBeacon.location.longitude)
            // Save is added whenever a beacon is selected, and only its enabled flag varies; the
            // click saves the edited copy with its status taken from the mapping below.
            actions.add(
                BeldaRixAction.SaveAction(
                    enabled = isSaveEnabled,
                    onClick = {
                        AutoTagLogger.debug(SaveBeaconLabel)
                        val status: BeaconStatus = when (selectedBeaconState.value!!.status) {
                            BeaconStatus.PLACED -> BeaconStatus.NOT_PLACED
                            BeaconStatus.NOT_PLACED, BeaconStatus.NOT_DEPLOYED -> BeaconStatus.NOT_PLACED
                        }
                        val deployed = selectedBeaconState.value!!.copy(status = status)
                        val saveRequest = beaconDependencies.saveFixedBeaconUseCase.execute(deployed)
                        disposables.add(
                            saveRequest.doOnSubscribe(RefreshAfterSaveHandler(this))
                                .doFinally { onFinish() }
                                .subscribe(SaveBeaconTask(this, deployed), SaveBeaconErrorHandler(this))
                        )
                    }
                )
            )
        } else {
            // With no beacon selected, the only action reloads all beacons.
            actions.add(
                BeldaRixAction.ResetChangesAction(
                    enabled = needSync,
                    onClick = { updateAllBeacons() }
                )
            )
        }
        // Publishing the new set hands it to the mediator source registered for availableActions.
        availableActions.value = actions
    }
}
