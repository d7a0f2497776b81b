package app.beacon.map

import app.beacon4.FixedBeaconLevelWrapper
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * The level as the level spinner lists it (the labels of the view model's availableLevels).
 */
internal fun FixedBeaconLevelWrapper.displayName(): String = toLabel()

/**
 * The beacon code shown in the selected-beacon panel.
 */
internal fun FixedBeacon.displayId(): String = id

/**
 * True once the beacon has a map position.
 */
internal val FixedBeacon.Location.isPlaced: Boolean
    get() = this != FixedBeacon.NO_LOCATION
