package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.chat6.ChatDataRepository
import app.model2.getUmhc
import app.model2.getUmhr
import call.control.CallController
import io.reactivex.Observable

/**
 * Streams message list events starting from a message id, limited by the user's count and age
 * range.
 */
class SyncUseCase(
    schedulers: SchedulerProvider,
    private val callController: CallController,
    private val repository: ChatDataRepository,
    val timestampGate: TimestampGate
    ) : ObservableUseCase<SyncUseCase.SyncParams>(schedulers) {
    val messageAgeFilter = MessageAgeFilter()

    override fun createObservable(params: SyncParams): Observable<List<ChatListEvent>> {
        val user = callController.currentUser
        val maxCount = user.getUmhc()
        val maxRange = user.getUmhr()
        // The limits are stored on the repository before the messages are observed.
        repository.maxCount = maxCount
        repository.maxRange = maxRange
        // maxCount bounds the query, and maxRange is applied afterwards by MessageListFilter.
        return repository.observeMessages(params.messageId, maxCount)
            .flatMap(MessageListFilter(this,maxRange))
    }

    class SyncParams(val messageId: Int)
}
