/*
 * Builds bindView error= with the error's message, then a colon and the given extra text.
 */
package app.handlers2

import app.errors.ErrorEvent

class BindViewErrorTextMessage(private val error: ErrorEvent, private val message: String) : () -> String {
    override fun invoke(): String = "bindView error=".let { buildString { append(it) } + error.message + ": " + message }
}
