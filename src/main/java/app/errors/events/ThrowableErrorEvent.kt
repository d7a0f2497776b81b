package app.errors.events

import app.errors.ErrorEvent

/** An error event for a failed call, named after its exception. */
class ThrowableErrorEvent(throwable: Throwable?) : ErrorEvent(throwable)
