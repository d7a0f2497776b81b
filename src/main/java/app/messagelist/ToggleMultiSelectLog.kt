/*
 * Log text with the multi-select flag and the item's toString, both read only when invoked.
 */
package app.messagelist

class ToggleMultiSelectLog(private val viewModel: MessageListViewModel, private val item: ChatMessage) : Function0<String> {
    override fun invoke() = StringBuilder().apply {
        append("toggleMultiSelect: isMultiSelectMode=")
        append(viewModel.isMultiSelectMode)
        append(", item=")
        append(item)
    }.toString()
}
