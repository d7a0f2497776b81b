/*
 * Builds the debug text for a row that was bound, using its string form.
 */
package app.messagelist

internal class ItemShowedLog(
    private val item: ChatMessage,
) : () -> Any? {
    override fun invoke() = "onItemShowed item=$item"
}
