package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the own side cancels the individual call (hang up before or
 * during the call, or an outgoing call that was not answered in time).
 */
class CallInMessage : CallCommand
