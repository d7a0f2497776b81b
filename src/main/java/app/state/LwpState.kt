package app.state

/**
 * State of the yellow alarm timer: not running, counting down, or asking the server for the
 * time left.
 */
enum class LwpState {
    DISARMED,
    ARMED,
    REFRESHING,
}
