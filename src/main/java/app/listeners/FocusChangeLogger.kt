/*
 * Builds a focus-change log message that includes the captured focusEnabled flag.
 */
package app.listeners

internal class FocusChangeLogger(private val focusEnabled: Boolean) : () -> String {
    override fun invoke(): String {
        return StringBuilder("onViewCreated setOnFocusChangeListener focus=").append(focusEnabled).toString()
    }
}
