package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the own user accepts the ringing incoming individual call.
 */
class CallOutMessage : CallCommand
