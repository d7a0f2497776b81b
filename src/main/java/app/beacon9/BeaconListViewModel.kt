package app.beacon9

import androidx.lifecycle.MutableLiveData
import app.beacon.placement.BuildLevelsUseCase
import app.beacon.placement.DaysAgoThresholdUseCase
import app.beacon.placement.LowBatteryThresholdUseCase
import app.beacon.placement.ShowLoadingAfterDelayUseCase
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import overlay.download.ChannelRepository

/**
 * Placement view model over the list of all fixed beacons (BeldaRixViewModel3): the common
 * [BeldaRixViewModel] with deselection allowed (edit mode on), all beacons shown by default and
 * inactive (not placed) beacons hidden when asked.
 */
abstract class BeaconListViewModel(
    repository: ChannelRepository,
    levelsProviderUseCase: BuildLevelsUseCase,
    lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    centerMapOnPositionUseCase: ShowLoadingAfterDelayUseCase,
    hideInactiveBeacons: Boolean,
    canDeselect: Boolean,
    showAllBeaconsByDefault: Boolean,
) : BeldaRixViewModel(
    repository,
    levelsProviderUseCase,
    lowBatteryThresholdUseCase,
    daysAgoThresholdUseCase,
    centerMapOnPositionUseCase,
    editModeOn = canDeselect,
    showAllBeacons = showAllBeaconsByDefault,
    notPlacedVisible = !hideInactiveBeacons,
) {
    companion object {
        /** No beacon selected (the placeholder of [BeldaRixViewModel]). */
        val defaults: FixedBeacon get() = emptyBeacon
    }

    /** The beacon as last selected or saved; the current beacon differs from it while edited. */
    val savedBeacon: FixedBeacon get() = selectedBeacon

    /** Set after a save, so the view shows that the selected beacon was just changed. */
    val selectedBeaconWasChanged = MutableLiveData<Boolean>(false)
}
