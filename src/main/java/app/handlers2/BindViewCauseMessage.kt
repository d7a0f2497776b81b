/*
 * Builds bindView error= with the cause's message, or null when there is no cause, then a colon
 * and the given message.
 */
package app.handlers2

import app.errors.ErrorEvent

class BindViewCauseMessage(private val error: ErrorEvent, private val message: String) : () -> String {
    override fun invoke(): String = "bindView error=".let { buildString { append(it) } + error.cause?.message + ": " + message }
}
