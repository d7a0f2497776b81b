package app.di

import unnamed.ExceptionFormatter
import unnamed.LogBuilder

/**
 * Formats the error into the message only when logging needs it.
 */
class RetransmitFailureLog(private val error: Exception) : Function0<Any?> {
    override operator fun invoke(): Any? {
        val logBuilder = LogBuilder.of("retransmitToLocalSocket: failed: ")
        return ExceptionFormatter.format(error, logBuilder)
    }
}
