package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

/**
 * Asks the PtvM machine to start the call with [receivers]; [initial] is true on the side that
 * placed the call. EllaVelStateMachineImpl2 turns it into its own ActiveCallState.
 */
class ActiveCallState(
    val receivers: List<UserEntry>,
    val initial: Boolean,
) : CallCommand
