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
