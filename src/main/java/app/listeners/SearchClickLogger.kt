/*
 * Supplies a fixed log message for setting up the search click listener.
 */
package app.listeners

internal object SearchClickLogger : () -> String {
    override fun invoke(): String = "onViewCreated setOnSearchClickListener "
}
