/*
 * Reads the current user's umhc and umhr once, when the observable is created, and stores both in
 * the repository. It then answers every countSource emission with a fresh chat snapshot from the
 * chat store. Because of switchMap, each new emission replaces the inner stream of the one before.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageListItem
import chats.ChatStoreContract
import app.model2.umhc
import app.model2.umhr
import call.control.CallController
import io.reactivex.Observable

class ObserveCountsUseCase(
    schedulers: SchedulerProvider,
    val transferRepository: ChatStoreContract,
    val callController: CallController,
    val repository: ChatDataRepository
) : ObservableUseCase<List<MessageListItem>, ObservableUseCase.NoParams>(schedulers) {

    override fun createObservable(params: NoParams): Observable<List<MessageListItem>> {
        val maxCount = callController.getCurrentUser().umhc
        val maxRange = callController.getCurrentUser().umhr
        repository.setUmhc(maxCount)
        repository.setUmhr(maxRange)
        return repository.countSource()
            .switchMap { SwitchToCountsMapper(this, maxCount, maxRange)(it) }
    }
}
