/*
 * Reads the current user's umhc and umhr at creation and stores them in the repository. It then
 * streams messages for the given id, limited by umhc, and passes each emitted batch through
 * MessageListFilter with umhr.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.TextMessage
import app.model2.umhc
import app.model2.umhr
import call.control.CallController
import io.reactivex.Observable

class SyncUseCase(
    schedulers: SchedulerProvider,
    private val callController: CallController,
    private val repository: ChatDataRepository,
    val timestampGate: TimestampGate
    ) : ObservableUseCase<List<TextMessage>, SyncUseCase.SyncParams>(schedulers) {
    val messageAgeFilter = MessageAgeFilter()

    override fun createObservable(params: SyncParams): Observable<List<TextMessage>> {
        val user = callController.getCurrentUser()
        val maxCount = user.umhc
        val maxRange = user.umhr
        repository.setUmhc(maxCount)
        repository.setUmhr(maxRange)
        // The same maxCount value, read once above, goes to both the repository setter and this
        // query.
        return repository.observeMessages(params.messageId, maxCount)
            .flatMap { MessageListFilter(this, maxRange)(it) }
    }

    class SyncParams(val messageId: Int)
}
