package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the called side answered; [code] is the CallRes result number
 * (accept or decline).
 */
class CallCodeHolder(val code: Int) : CallCommand
