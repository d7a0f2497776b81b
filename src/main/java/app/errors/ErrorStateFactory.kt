package app.errors

import app.errors.events.ThrowableErrorEvent

/** Turns a failure of a server call into the error event the screens show. */
object ErrorStateFactory {
    /** The cleared state: an event without a cause (exceptionName() "NoException"). */
    @JvmField
    val NO_ERROR: ErrorEvent = ErrorEvent(null)

    /** [text], when given, replaces the throwable's own message. */
    fun create(throwable: Throwable, text: String?): ErrorEvent =
        ThrowableErrorEvent(if (text != null) Exception(text, throwable) else throwable)
}
