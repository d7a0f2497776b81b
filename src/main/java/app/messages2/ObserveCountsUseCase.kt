package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.chat6.ChatDataRepository
import app.messagestore.TransferRepository
import app.model2.getUmhc
import app.model2.getUmhr
import call.control.CallController
import io.reactivex.Observable

/**
 * Emits counts limited by the current user's count and range settings.
 */
class ObserveCountsUseCase(
    schedulers: SchedulerProvider,
    val transferRepository: TransferRepository,
    val callController: CallController,
    val repository: ChatDataRepository
) : ObservableUseCase<ObservableUseCase.Params>(schedulers) {

    override fun createObservable(params: Params): Observable<CountResult> {
        val maxCount = callController.currentUser.getUmhc()
        val maxRange = callController.currentUser.getUmhr()
        // The repository limits must be set before countSource is subscribed so that it uses them.
        repository.maxCount = maxCount
        repository.maxRange = maxRange
        return repository.countSource()
            .switchMap(SwitchToCountsMapper(this,maxCount,maxRange))
    }
}
