/*
 * Supplies the fixed log text written when the search view is clicked.
 */
package app.channels.ui2

object SearchClickLogMessage: () -> String {
    override fun invoke(): String = "initSearchView.onClick"
}
