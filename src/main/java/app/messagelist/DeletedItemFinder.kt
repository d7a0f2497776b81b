/*
 * Returns true if any current item has the given message id, and false when the item list is null.
 */
package app.messagelist

internal class DeletedItemFinder(
    private val viewModel: MessageListViewModel
) : (Int) -> Boolean {
    override fun invoke(deletedId: Int): Boolean {
        return viewModel.items.value?.any { it.messageId == deletedId } ?: false
    }
}
