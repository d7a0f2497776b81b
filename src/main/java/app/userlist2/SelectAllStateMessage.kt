/*
 * Builds a log line reporting the checked flag captured at construction.
 */
package app.userlist2

class SelectAllStateMessage(
    private val checked: Boolean
) : () -> String {
    override fun invoke(): String =
        "onSelectAllButtonStateChange: checked=$checked"
}
