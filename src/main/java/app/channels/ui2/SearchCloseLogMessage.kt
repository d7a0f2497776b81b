/*
 * Supplies the fixed log text written when the search view is closed.
 */
package app.channels.ui2

object SearchCloseLogMessage: () -> String {
    override fun invoke(): String = "initSearchView.onClose"
}
