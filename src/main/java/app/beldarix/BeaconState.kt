package app.beldarix

/**
 * States of a placed beacon; the beacon maintenance filters store these by name.
 */
enum class BeaconState {
    PLACED,
    NOT_PLACED,
    NOT_DEPLOYED,
    MAINTENANCE,
    LOW_BATTERY,
    CHANGED,
    SELECTED
}
