package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: a GSM call takes over, so the individual call is dropped on this
 * device.
 */
class CallHangupMessage : CallCommand
