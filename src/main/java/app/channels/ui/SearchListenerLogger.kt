/*
 * Supplies a fixed log message for a search-button click listener.
 */
package app.channels.ui

object SearchListenerLogger : () -> String {
    override fun invoke(): String = "onViewCreated setOnSearchClickListener "
}
