package app.fileio

import app.adapter.EventMapper
import connection.ConnectionApi
import app.covert.ui.ConsumerAdapter
import app.di.MessageChannel
import app.di.MessageType
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.levels.LevelsToLoadingFunction
import br.c_2
import com.google.protobuf.MessageLite
import cq.l_2

class ConnectionSyncHandler(
    private val connectionSource: ConnectionApi,
    scheduler: SchedulerProvider
) : ObservableUseCase(
    scheduler
),
    MessageChannel {
    private val messageTimes: c_2<Long> = c_2<Long>()

    /**
     * switchMap drops the previous timeout stream whenever the online flag changes.
     * distinctUntilChanged stops repeated states from being logged or emitted.
     */
    override fun createObservable(params: Any): l_2<Any> {
        val connectionStates = connectionSource.observeStates()
        val onlineObs = connectionStates.map(EventMapper(ConnectedStateFilter, 1))

        val switch = ConnectionStateSwitch(this)
        val latest = onlineObs.switchMap(LevelsToLoadingFunction(switch, 2))
        val distinctChanges = latest.distinctUntilChanged()
        return distinctChanges.doOnNext(ConsumerAdapter(StateLogger, 3))
    }

    override fun getTargets(): Set<MessageType> {
        return setOf(MessageType.ChannelState, MessageType.UserState)
    }

    fun getMessageTimes(): c_2<Long> {
        return messageTimes
    }

    /**
     * Any ChannelState or UserState message counts as activity. Only its arrival time is recorded.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        messageTimes.onNext(System.currentTimeMillis())
    }
}
