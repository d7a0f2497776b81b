package app.diagnostics

/**
 * State of an individual call as the call screens show it. The ordinal travels as the "call_type"
 * extra of the call activity (3 = ACTIVE), so the order must stay as it is.
 */
enum class CallState {
    NONE,
    RINGING_IN,
    RINGING_OUT,
    ACTIVE,
    ENDED
}
