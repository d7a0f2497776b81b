/*
 * Streams messages from repository.observeMessages, passing each through a ContactNameLookup built
 * on this use case and then logging a ListenEachMessagesLog at debug level.
 */
package app.messages2

import app.analytics.AutoTagLogger
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository
import app.ui.messages.TextMessage

class LoadAndRefreshUseCase(
    schedulerProvider: SchedulerProvider,
    val repository: ChatDataRepository,
    val source: CallController
) : ObservableUseCase<TextMessage, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: NoParams): Observable<TextMessage> {
        return repository.observeMessages()
            .map { ContactNameLookup(this)(it) }
            .doOnNext { AutoTagLogger.debug(ListenEachMessagesLog(this)) }
    }

}
