/*
 * Builds the failure log text only when invoked, by formatting the error after a fixed prefix.
 */
package app.callflow

import unnamed.ExceptionFormatter

class EmergencyCallStartFailureLog(
    val error: Throwable
) : () -> Any {
    override fun invoke(): Any {
        return ExceptionFormatter.format(error, StringBuilder("GetEmergencyCallStarted failed: "))
    }
}
