/*
 * Builds a log message that reports the search view's focus state.
 */
package app.channels.ui

class FocusChangeLogger(private val focus: Boolean) : () -> String {
    override fun invoke(): String = "onViewCreated setOnFocusChangeListener focus=$focus"
}
