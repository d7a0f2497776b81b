package app.messages2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.provider.UserManager
import app.ui.messages.TextMessage
import io.reactivex.Observable

/**
 * The new messages of one conversation, with their sender's name: the conversation with the user
 * [MessageIdsParams.folderId], or else the channel [MessageIdsParams.peerId].
 */
class MessageIdsFilterUseCase(
    schedulers: SchedulerProvider,
    private val repository: ChatDataRepository,
    val userManager: UserManager,
) : ObservableUseCase<TextMessage, MessageIdsFilterUseCase.MessageIdsParams>(schedulers) {

    override fun createObservable(params: MessageIdsParams): Observable<TextMessage> =
        repository.observeNewMessages()
            .flatMapIterable { it }
            .filter { it.chatId == params.chatId() }
            .map { SenderNameResolver(this)(it) }

    /** -1 marks the id not used. */
    class MessageIdsParams(val peerId: Int, val folderId: Int) {
        fun chatId(): Int = if (folderId != -1) folderId * 2 else peerId * 2 + 1
    }
}
