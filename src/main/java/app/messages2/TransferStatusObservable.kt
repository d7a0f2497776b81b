package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.messagestore.TransferRepository
import io.reactivex.Observable

/**
 * Exposes the repository's transfer status stream unchanged; the params are ignored.
 */
class TransferStatusObservable(schedulers: SchedulerProvider,
private val repo: TransferRepository) : ObservableUseCase<ObservableUseCase.Params>(schedulers) {

    override fun createObservable(params: Params): Observable<TransferStatus> {
        return repo.observeStatus()
    }
}
