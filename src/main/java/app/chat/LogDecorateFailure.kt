/*
 * Builds the failure log message, formatting the exception after a fixed prefix.
 */
package app.chat

import unnamed.ExceptionFormatter

class LogDecorateFailure(private val error: Exception) : () -> Any {
    override fun invoke() =
        ExceptionFormatter.format(error, StringBuilder("decorateInputAsStatusMessage failed: "))
}
