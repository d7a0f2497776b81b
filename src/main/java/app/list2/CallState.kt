package app.list2

/**
 * Listen state of a channel or user for the current user: none, listening (multi-listen) or muted.
 */
enum class CallState {
    NONE,
    LISTENING,
    MUTED
}
