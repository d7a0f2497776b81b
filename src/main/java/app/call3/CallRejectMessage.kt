package app.call3

import app.state.timed.CallCommand

/**
 * Event on the call session bus: the call screen asks for the active call to be shown again.
 */
class CallRejectMessage : CallCommand
