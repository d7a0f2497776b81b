/*
 * Builds the debug text for a tapped row, printing the item's string form.
 */
package app.messagelist

internal class ItemClickedLog(private val item: ChatMessage) : () -> Any? {
    override fun invoke() = "onItemClicked item=$item"
}
