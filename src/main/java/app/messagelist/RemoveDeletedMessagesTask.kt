/*
 * On completion of a delete-by-ids, removes the deleted ids from the pending deletion list and
 * from the displayed items, then recounts the selection.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.messages2.DeleteByIdsUseCase
import io.reactivex.functions.Action

class RemoveDeletedMessagesTask(
    private val viewModel: MessageListViewModel,
    private val params: DeleteByIdsUseCase.DeleteByIdsParams,
) : Action {
    override fun run() {
        AutoTagLogger.debug(MessageListViewModel.ConfirmDeletionLog)
        viewModel.toBeDeleted = viewModel.toBeDeleted.filter { id -> id !in params.messageIds }
        // A null items value stays null, and ids that are absent are ignored.
        viewModel.items.value = viewModel.items.value
            ?.filter { it.messageId !in params.messageIds }
        viewModel.updateSelectedCount()
    }
}
