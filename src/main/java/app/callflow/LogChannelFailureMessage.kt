package app.callflow

import unnamed.ExceptionFormatter

/**
 * Log line for a failure of the dynamic call stream.
 */
class LogChannelFailureMessage(
    val error: Throwable
) : () -> String {
    override fun invoke(): String =
        ExceptionFormatter.format(error, StringBuilder("HANDLER dynamicCallObservable failed: "))
}
