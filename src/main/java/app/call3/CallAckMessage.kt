package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the other side's INDIVIDUAL_CALL_PING arrived, so the active call
 * is still alive.
 */
class CallAckMessage : CallCommand
