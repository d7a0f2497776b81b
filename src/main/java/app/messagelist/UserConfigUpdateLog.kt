/*
 * Builds the debug text for a user-config update, giving the number of list items.
 */
package app.messagelist

internal class UserConfigUpdateLog(private val items: List<ChatMessage>) : () -> Any? {
    override fun invoke() = "listenUserConfigUpdate capacity size=${items.size}"
}
