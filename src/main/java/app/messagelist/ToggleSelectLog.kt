/*
 * Log text for a single-select tap: the current multi-select flag and the tapped item.
 */
package app.messagelist

class ToggleSelectLog(private val viewModel: MessageListViewModel, private val item: ChatMessage) : Function0<String> {
    override fun invoke() = StringBuilder().apply {
        append("toggleSelect isMultiSelectMode=")
        append(viewModel.isMultiSelectMode)
        append(", item=")
        append(item)
    }.toString()
}
