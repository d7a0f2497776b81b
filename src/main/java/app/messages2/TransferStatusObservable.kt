/*
 * Exposes the chat store's visible-chat stream as a use case with no parameters, adding no
 * filtering or mapping of its own.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.ui.messages.MessageListItem
import chats.ChatStoreContract
import io.reactivex.Observable

class TransferStatusObservable(schedulers: SchedulerProvider,
private val repo: ChatStoreContract) : ObservableUseCase<MessageListItem, ObservableUseCase.NoParams>(schedulers) {

    override fun createObservable(params: NoParams): Observable<MessageListItem> {
        return repo.observeVisibleChats()
    }
}
