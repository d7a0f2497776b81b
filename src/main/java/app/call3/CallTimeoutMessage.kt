package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the other side ended the individual call (CallEnd from the
 * server, or its missed-call notification).
 */
class CallTimeoutMessage : CallCommand
