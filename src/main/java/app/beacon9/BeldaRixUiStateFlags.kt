package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * The flag names the stand-alone updaters (SessionFlagUpdater, SessionRefreshFlagUpdater,
 * ConnectionFlagUpdater) use for the UI state's fields: busy = scanningInProgress,
 * refreshing = notPlacedBeaconsButtonActive, connected = beaconConnected (as the view model's own
 * updaters set them). Every other field is kept.
 */
internal fun BeldaRixUiState.copy(
    selectedBeacon: FixedBeacon = this.selectedBeacon,
    selectedBeaconWasChanged: Boolean = this.selectedBeaconWasChanged,
    busy: Boolean = scanningInProgress,
    refreshing: Boolean = notPlacedBeaconsButtonActive,
    connected: Boolean = beaconConnected,
): BeldaRixUiState = copy(
    selectedBeacon = selectedBeacon,
    selectedBeaconWasChanged = selectedBeaconWasChanged,
    scanningInProgress = busy,
    notPlacedBeaconsButtonActive = refreshing,
    beaconConnected = connected,
)

/** The beacon being edited (the view model's currentBeacon), as ConnectionFlagUpdater reads it. */
internal fun BeldaRixViewModel.currentBeacon(): FixedBeacon = currentBeacon

/** A beacon's type as the updaters test it: its level (0 = not on a level yet). */
internal val FixedBeacon.type: Int get() = level
