package app.beacon.ui

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * Defaults of the beacon placement screens.
 */
class BeldaRixDefaults {
    companion object {
        /** Placeholder for "no beacon selected": no code, no level, no position. */
        val emptyBeacon: FixedBeacon =
            FixedBeacon(id = "", level = 0, location = FixedBeacon.NO_LOCATION, name = "", status = FixedBeacon.DEFAULT_STATUS)
    }
}
