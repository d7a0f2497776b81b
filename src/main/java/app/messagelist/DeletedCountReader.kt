/*
 * Handles a deleted count by ignoring the value and reloading every message from the view model.
 */
package app.messagelist

import app.ui.messages.TextMessage
import io.reactivex.Observable

internal class DeletedCountReader(private val viewModel: MessageListViewModel) : (Int) -> Observable<List<TextMessage>> {
    override fun invoke(deletedCount: Int) = viewModel.loadMessages()
}
