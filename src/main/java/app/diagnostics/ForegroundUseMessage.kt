/*
 * Returns the fixed bringToForeground use message, with no device or action details.
 */
package app.diagnostics

internal object ForegroundUseMessage : () -> String {
    override fun invoke(): String = "bringToForeground use"
}
