package app.beacon.dialogs

/**
 * The maintenance thresholds: days since a beacon was last seen before it needs maintenance, and
 * the battery percentage at or below which it counts as low.
 */
data class FilterState(val lastSeen: Int, val lowBattery: Int)
