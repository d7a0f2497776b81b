/*
 * Log message supplier naming the first selected message's id, or null.
 */
package app.messagelist

class SelectedTextLog(private val messages: List<ChatMessage>) : () -> String {
    override fun invoke() = "getSelectedTextMessage selected=${messages.find { it.isSelected }?.messageId}"
}
