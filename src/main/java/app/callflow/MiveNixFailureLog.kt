/*
 * Formats the speaking-status stream error after a fixed prefix for a warning log.
 */
package app.callflow

import unnamed.ExceptionFormatter

class MiveNixFailureLog(
    val error: Throwable
) : () -> Any {
    override fun invoke(): Any {
        return ExceptionFormatter.format(error, StringBuilder("HANDLER miveNixObservable failed: "))
    }
}
