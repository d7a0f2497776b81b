package app.fileio

import app.adapter.EventMapper
import connection.ConnectionApi
import app.covert.ui.ConsumerAdapter
import app.di.MessageChannel
import app.di.MessageType
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import com.google.protobuf.MessageLite
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class ConnectionSyncHandler(
    private val connectionSource: ConnectionApi,
    scheduler: SchedulerProvider
) : ObservableUseCase<ConnectionStatus, ObservableUseCase.Params>(
    scheduler
),
    MessageChannel {
    private val messageTimes: PublishSubject<Long> = PublishSubject.create<Long>()

    /**
     * switchMap drops the previous timeout stream whenever the online flag changes.
     * distinctUntilChanged stops repeated states from being logged or emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createObservable(params: ObservableUseCase.Params): Observable<ConnectionStatus> {
        val connectionStates = connectionSource.connectionStateObservable
        val onlineObs = connectionStates.map(EventMapper(ConnectedStateFilter, 1))

        val switch = ConnectionStateSwitch(this)
        val latest = onlineObs.switchMap(MappingFunction(switch, 1) as Function<Any?, ObservableSource<Any?>>)
        val distinctChanges = latest.distinctUntilChanged()
        return distinctChanges.doOnNext(ConsumerAdapter(StateLogger, 3)) as Observable<ConnectionStatus>
    }

    override fun getTargets(): Set<MessageType> {
        return setOf(MessageType.ChannelState, MessageType.UserState)
    }

    fun getMessageTimes(): PublishSubject<Long> {
        return messageTimes
    }

    /**
     * Any ChannelState or UserState message counts as activity. Only its arrival time is recorded.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        messageTimes.onNext(System.currentTimeMillis())
    }
}
