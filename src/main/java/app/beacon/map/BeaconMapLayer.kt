package app.beacon.map

/**
 * The beacon layer of the placement map, as MapClickHandler (kind 0) names it: the BeaconMap that
 * added the layers.
 */
typealias BeaconMapLayer = BeaconMap

/** The beacon being edited, "" when none is; map clicks then pick a position instead of a beacon. */
internal val BeaconMap.editedBeaconId: String
    get() = selectedBeaconId

/** Receives what a tap on the map hit. */
internal val BeaconMap.onMapClicked
    get() = onBeaconSelected

/** The level the map shows, "" when none is chosen. */
internal val BeaconMap.selectedLevel: String
    get() = lastFilter
