package app.messagelist

/**
 * Ignores the deleted count and reloads the whole message list from the view model.
 */
private class DeletedCountReader(private val viewModel: MessageListViewModel) : (Int) -> Any? {
    override fun invoke(deletedCount: Int) = viewModel.loadMessages()
}
