package app.ptt5

/**
 * PTT look of a communication preset tile, from the call state of the preset's call.
 */
enum class PttShortcutState {
    DISABLED,
    ENABLED,
    INCOMING,
    ACTIVE,
    PREEMPTED,
    REJECTED
}
