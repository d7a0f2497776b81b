/*
 * Log message supplier returning a fixed text for the action mode's close event.
 */
package app.messagelist

object ActionModeCloseLog : () -> String {
    override fun invoke() = "setupActionMode onClose"
}
