package callinfo

/**
 * A call request as the call features track it; CallRequestEvent is its state.
 */
class CallInfo {
    enum class CallRequestEvent { REQUESTED, ACTIVE, ENDED }
}
