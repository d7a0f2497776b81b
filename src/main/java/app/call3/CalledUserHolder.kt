package app.call3

import app.model2.UserEntry
import app.state.timed.CallCommand

/**
 * Event on the call session bus: the own user starts an individual call to [calledUser].
 */
class CalledUserHolder(val calledUser: UserEntry) : CallCommand
