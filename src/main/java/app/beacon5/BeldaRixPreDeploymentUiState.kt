/*
 * Holds the immutable screen state for beacon pre-deployment, covering actions, levels, the
 * selected beacon and button flags. Setter lambdas replace it with copy() on the view model's
 * mediator, which keeps every other field.
 */
package app.beacon5

import app.beacon.ui.BeldaRixDefaults
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon4.FixedBeaconLevelWrapper
import app.beacon9.BeldaRixAction

/**
 * With the defaults, editing and import start enabled, while no import is in progress and previous
 * and next start disabled.
 */
data class BeldaRixPreDeploymentUiState
(
    val availableActions: List<BeldaRixAction> = emptyList(),

    val availableLevels: List<String> = emptyList(),
    val selectedLevel: FixedBeaconLevelWrapper =  FixedBeaconLevelWrapper.EMPTY,

    val selectedBeacon: FixedBeacon = BeldaRixDefaults.emptyBeacon,

    val editEnabled: Boolean = true,
    val importButtonEnabled: Boolean = true,

    val importingInProgress : Boolean = false,

    val selectedBeaconWasChanged : Boolean = false,

    val previousEnabled :Boolean = false,
    val nextEnabled :Boolean = false,

    )
