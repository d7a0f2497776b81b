/*
 * Wraps the repository's observeRemovedIds stream as an ObservableUseCase of Int, handing
 * schedulerProvider to the base class.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import io.reactivex.Observable
import app.chat6.ChatDataRepository

/**
 * Emits whatever repository.observeRemovedIds() emits; params are ignored.
 */
class FetchRepositoryUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: ChatDataRepository
) : ObservableUseCase<Int, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: NoParams): Observable<Int> {
        // The stream is returned as is, with no mapping, filtering or deduplication of ids.
        return repository.observeRemovedIds()
    }

}
