package app.callflow

import app.state.timed.CallCommand

/**
 * Command sent when the own user releases push-to-talk in the running call.
 */
class BooleanEvent : CallCommand
