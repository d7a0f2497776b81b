/*
 * Supplies a fixed log message for closing the search view.
 */
package app.channels.ui

object SearchCloseLogger : () -> String {
    override fun invoke(): String = "onViewCreated sw onClose"
}
