package app.messages2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.ui.messages.TextMessage
import call.control.CallController
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.Observable

/**
 * The received messages not read yet, with their sender's name, while the link to the server is
 * synchronised; each new synchronisation starts the stream again.
 */
class ListenNewIncomingMessagesUseCase(
    schedulers: SchedulerProvider,
    val repository: ChatDataRepository,
    val preferences: CallController,
    private val connectionApi: ConnectionApi,
) : ObservableUseCase<TextMessage, ObservableUseCase.NoParams>(schedulers) {

    override fun createObservable(params: NoParams): Observable<TextMessage> =
        connectionApi.getConnectionStateObservable()
            .map { it.state == ConnectionInfo.ConnectionState.Synchronised }
            .filter { IdentityFilter(it) }
            .switchMap { SwitchActiveMessages(this)(it) }
            .map { ResolveSenderNameAction(this)(it) }
}
