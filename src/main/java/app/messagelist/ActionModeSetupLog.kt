/*
 * Log message supplier that reports whether action mode setup was the first one.
 */
package app.messagelist

class ActionModeSetupLog(private val first: Boolean) : () -> String {
    override fun invoke() = "setupActionMode first=$first"
}
