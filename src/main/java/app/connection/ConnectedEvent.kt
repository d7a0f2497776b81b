package app.connection

import app.errors.ErrorEvent

/** The REST link answered again: the status that replaces an earlier error event, carrying no cause. */
class ConnectedEvent : ErrorEvent(null)
