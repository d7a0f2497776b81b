/*
 * Supplies a fixed log message for a switch click during view setup.
 */
package app.listeners

internal object SwitchClickLogger : () -> String {
    override fun invoke(): String = "onViewCreated sw onClick"
}
