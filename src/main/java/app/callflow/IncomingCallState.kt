package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

/**
 * Asks the idle PtvM machine to take an incoming call from [user]; EllaVelStateMachineImpl2 turns
 * it into its own IncomingCallState.
 */
class IncomingCallState(
    val user: UserEntry,
) : CallCommand
