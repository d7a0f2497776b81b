package app.lwp

/**
 * Lone worker state of the current user, as UserStateStream maps the gateway's status codes
 * 0..4 (in this order).
 */
enum class SensorState {
    DISABLED,
    ACTIVE,
    INACTIVE,
    DISABLED_BY_CHARGING,
    DISPATCHERS_OFF
}
