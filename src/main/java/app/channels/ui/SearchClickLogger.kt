/*
 * Supplies a fixed log message for a click on the search view.
 */
package app.channels.ui

object SearchClickLogger : () -> String {
    override fun invoke(): String = "onViewCreated sw onClick"
}
