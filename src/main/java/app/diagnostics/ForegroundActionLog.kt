/*
 * Builds a bringToForeground message that carries the action text passed at construction.
 */
package app.diagnostics

internal class ForegroundActionLog(private val action: String) : () -> String {
    override fun invoke(): String = "bringToForeground action=$action"
}
