package app.call.model

import app.model2.UserEntry
import callinfo.CallInfo.CallRequestEvent

/**
 * One individual call as its states and screens track it: the other user, the direction, whether
 * it is a direct call, and its request state.
 */
class CallInfo {
    var user: UserEntry? = null
    var direction: Direction = Direction.OUTGOING
    var status: CallRequestEvent = CallRequestEvent.ENDED
    var direct: Boolean = false

    enum class Direction { INCOMING, OUTGOING }
}
