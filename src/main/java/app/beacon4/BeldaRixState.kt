package app.beacon4

import android.graphics.Color
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * How a beacon is drawn in the placement map and the maintenance list: each state has the colour
 * of its map circle and list marker. The maintenance filters hold a set of these.
 */
enum class BeldaRixState(val color: Int) {
    SELECTED(Color.rgb(33, 150, 243)),
    CHANGED(Color.rgb(156, 39, 176)),
    MAINTENANCE(Color.rgb(255, 152, 0)),
    LOW_BATTERY(Color.rgb(244, 67, 54)),
    PLACED(Color.rgb(76, 175, 80)),
    NOT_PLACED(Color.rgb(158, 158, 158)),
    NOT_DEPLOYED(Color.rgb(96, 125, 139))
}

/**
 * The state a beacon is drawn with: not deployed, not seen for [lastSeenDays] days or more
 * (maintenance), battery at or below [lowBattery] percent, else placed or not placed.
 */
fun FixedBeacon.placementState(lastSeenDays: Int, lowBattery: Int): BeldaRixState {
    return when {
        status == FixedBeacon.BeaconStatus.NOT_DEPLOYED -> BeldaRixState.NOT_DEPLOYED
        isLastSeenOverdue(lastSeenDays) -> BeldaRixState.MAINTENANCE
        meetsThreshold(lowBattery) -> BeldaRixState.LOW_BATTERY
        status == FixedBeacon.BeaconStatus.PLACED -> BeldaRixState.PLACED
        else -> BeldaRixState.NOT_PLACED
    }
}

/** True when the server last saw the beacon [days] or more days ago (never seen: false). */
fun FixedBeacon.isLastSeenOverdue(days: Int): Boolean {
    val seen = lastSeen ?: return false
    return TimeUnit.MILLISECONDS.toDays(Date().time - seen.time) >= days
}

/** True when the beacon reports a battery level (0 = none) at or below [threshold] percent. */
fun FixedBeacon.meetsThreshold(threshold: Int): Boolean = batteryLevel != 0 && batteryLevel <= threshold

/** The text a beacon is listed by: its name, or its code when it has none. */
fun FixedBeacon.label(): String = name.ifEmpty { id }
