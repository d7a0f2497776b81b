/*
 * Handles a deleted count by logging it, then replacing the view model's items with a copy that
 * drops each row whose messageId equals the count. A null item list is treated as empty, so an
 * empty list gets set.
 */
package app.messagelist

import app.analytics.AutoTagLogger

internal class DeletedMessageFilter(private val viewModel: MessageListViewModel) : (Int?) -> Unit {
    override fun invoke(deletedCount: Int?) {
        AutoTagLogger.debug(DeletedCountInitLog(deletedCount))
        viewModel.items.value = (viewModel.items.value ?: emptyList()).filter { it.messageId != deletedCount }
    }
}
