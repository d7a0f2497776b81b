/*
 * Lazily renders a ChatListState into a log line about state changes.
 */
package chatlist

internal class UiStateLogger(
    private val state: ChatListState,
) : Function0<Any?> {
    override fun invoke(): String = "onUiStateChanged: state=$state"
}
