package app.callflow

import unnamed.ExceptionFormatter
import unnamed.LogBuilder

/**
 * Log line for a failure of the dynamic call stream.
 */
class LogChannelFailureMessage(
    val error: Throwable
) : () -> String {
    override fun invoke(): String =
        ExceptionFormatter.format(error, LogBuilder.start("HANDLER dynamicCallObservable failed: "))
}
