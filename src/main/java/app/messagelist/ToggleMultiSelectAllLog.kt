/*
 * Builds a debug line with the view model's isMultiSelectMode flag, read when invoked.
 */
package app.messagelist

class ToggleMultiSelectAllLog(private val viewModel: MessageListViewModel) : Function0<String> {
    override fun invoke() = StringBuilder().apply {
        append("toggleMultiSelectAll: isMultiSelectMode=")
        append(viewModel.isMultiSelectMode)
    }.toString()
}
