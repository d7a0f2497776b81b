/*
 * Builds the debug text for a row's download tap, using the item's string form.
 */
package app.messagelist

internal class ItemDownloadClickedLog(private val item: ChatMessage) : () -> Any? {
    override fun invoke() = "onItemDownloadClicked item=$item"
}
