package app.messages2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.ChatMessage
import io.reactivex.Observable

/**
 * The number of chats whose last message was received and is not read yet, each time a chat
 * changes.
 */
class ObserveCounterUseCase(
    schedulers: SchedulerProvider,
    private val repository: ChatDataRepository,
) : ObservableUseCase<Int, ObservableUseCase.NoParams>(schedulers) {

    override fun createObservable(params: NoParams): Observable<Int> =
        repository.countSource().map { chats -> (chats as List<*>).count { (it as ChatMessage).isSendable() } }
}
