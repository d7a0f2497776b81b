package app.call3

import app.model2.UserEntry
import app.state.timed.CallCommand

/**
 * Event fired on the call session bus when an incoming call is let through: the calling user and
 * whether the call goes direct (the request's directThrough flag).
 */
class CallInfoHolder(val call: UserEntry, val direct: Boolean) : CallCommand
