package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/// UI state with data for displaying visual
data class BeldaRixUiState(
    val availableActions: List<BeldaRixAction> = emptyList(),

    val availableLevels: List<String> = emptyList(),

    val selectedBeacon: FixedBeacon = BeldaRixViewModel.emptyBeacon, // Selected beacon
    val selectedBeaconWasChanged: Boolean = false, // Changes to selected beacon where recently made

    val simpleMode: Boolean = false, // App in simple mode

    val editMode: Boolean = false, // Edit mode is on
    val levelSelectorEnabled: Boolean = true, // Floor selection enabled and there are choices to select from
    val scanningInProgress: Boolean = false, // State of scanning operation
    val notPlacedBeaconsButtonVisible: Boolean = false, // "Non placed beacons" filter button is visible
    val notPlacedBeaconsButtonActive: Boolean = false, // "Non placed beacons" filter button is active (non placed beacons are displayed)
    val maintenanceButtonVisible: Boolean = false, // "Maintenance" button is visible
    val menuVisible: Boolean = true, // Overflow menu is shown (list screen hides it)
    val toolbarVisible: Boolean = true, // Action toolbar is shown (list screen: only with a selection)
    val listVisible: Boolean = false, // Beacon list is shown (list screen)
    val beaconConnected: Boolean = false, // Selected beacon has a stored position (simple screen)
)
