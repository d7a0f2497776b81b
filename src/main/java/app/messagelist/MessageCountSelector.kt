/*
 * Whatever integer arrives, returns the stream from viewModel.loadMessages().
 */
package app.messagelist

import app.ui.messages.TextMessage
import io.reactivex.Observable

class MessageCountSelector(private val viewModel: MessageListViewModel) : (Int) -> Observable<List<TextMessage>> {
    override fun invoke(value: Int) = viewModel.loadMessages()
}
