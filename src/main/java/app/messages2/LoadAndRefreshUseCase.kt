package app.messages2

import app.analytics.AutoTagLogger
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.dispatch2.MappingFunction2
import app.drawer2.DialogSwitchAdapter
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository

class LoadAndRefreshUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: ChatDataRepository,
    private val source: CallController
) : ObservableUseCase(schedulerProvider) {

    /**
     * Each repository message passes through ContactNameLookup and is logged at debug level before
     * it is emitted.
     */
    override fun createObservable(params: Params): Observable<Any> {
        return repository.observeMessages()
            .map(MappingFunction2(ContactNameLookup(this), 7))
            .doOnNext(DialogSwitchAdapter({ AutoTagLogger.debug(ListenEachMessagesLog(this)) }, 11))
    }

}
