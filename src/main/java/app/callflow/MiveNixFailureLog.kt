package app.callflow

import unnamed.LogBuilder
import unnamed.ExceptionFormatter

class MiveNixFailureLog(
    val error: Throwable
) : () -> Any {
    /**
     * Failures of the session status stream are logged with this prefix.
     */
    override fun invoke(): Any {
        return ExceptionFormatter.format(error, LogBuilder.create("HANDLER miveNixObservable failed: "))
    }
}
