/*
 * Logs the retention list size, then publishes that list as the view model's items.
 */
package app.messagelist

import app.analytics.AutoTagLogger

class ListUpdateHandler(private val viewModel: MessageListViewModel) : (List<ChatMessage>) -> Unit {
    override fun invoke(retentionList: List<ChatMessage>) {
        AutoTagLogger.debug(RetentionSizeLog(retentionList))
        viewModel.items.value = retentionList
    }
}
