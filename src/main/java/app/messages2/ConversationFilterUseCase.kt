package app.messages2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.provider.UserManager
import app.ui.messages.TextMessage
import io.reactivex.Observable

/**
 * The changes to the messages of one conversation (state, file), with their sender's name: the
 * conversation with the user [ConversationParams.folderId], or else the channel
 * [ConversationParams.peerId].
 */
class ConversationFilterUseCase(
    schedulers: SchedulerProvider,
    private val repository: ChatDataRepository,
    val userManager: UserManager,
) : ObservableUseCase<TextMessage, ConversationFilterUseCase.ConversationParams>(schedulers) {

    override fun createObservable(params: ConversationParams): Observable<TextMessage> =
        repository.observeMessages()
            .filter { it.chatId == params.chatId() }
            .map { RecipientNameResolver(this)(it) }

    /** -1 marks the id not used. */
    class ConversationParams(val peerId: Int, val folderId: Int) {
        fun chatId(): Int = if (folderId != -1) folderId * 2 else peerId * 2 + 1
    }
}
