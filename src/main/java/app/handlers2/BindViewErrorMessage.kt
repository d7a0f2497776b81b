/*
 * Builds bindView error= followed by the error's own message, at the moment it is invoked.
 */
package app.handlers2

import app.errors.ErrorEvent

class BindViewErrorMessage(private val error: ErrorEvent) : () -> String {
    override fun invoke(): String = "bindView error=".let { buildString { append(it) } + error.message }
}
