package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.shortcuts2.StatusMessageStore
import io.reactivex.Observable
import statusmessage.StatusMessageEntity

/**
 * The status messages the user can send in a conversation, each time they change.
 */
class ObserveChatStateUseCase(
    schedulers: SchedulerProvider,
    val repository: StatusMessageStore,
) : ObservableUseCase<List<StatusMessageEntity>, ObservableUseCase.NoParams>(schedulers) {

    override fun createObservable(params: NoParams): Observable<List<StatusMessageEntity>> =
        repository.observeStatusMessages()
}
