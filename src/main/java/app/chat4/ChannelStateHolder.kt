/*
 * Keeps a Date stamp per channel id for the current channel and for channels being listened to,
 * driven by channel list events. Each ChannelListener callback rebuilds a ChannelState list from
 * the repository and the call states, then pushes it into a behavior subject. observeStates
 * consumes that stream on the computation scheduler: it stamps the current and listening channels
 * and removes the stamps of other channels. reset detaches the listener, disposes the subscription
 * and empties all state, so observeStates has to be called again afterwards.
 */
package app.chat4

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import app.list2.CallState
import app.list2.ParticipantList
import app.model2.Channel2
import app.provider.UserManager
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class ChannelStateHolder(
    private val channelRepository: DownloadTask,
    private val callStateProvider: ParticipantList,
    private val eventSource: UserManager,
    private val schedulers: SchedulerProvider,
) {
    var started: Boolean = false
    /**
     * Keyed by channel id and holding the Date that recordFirstSeen stored. An entry stays until
     * observeStates or reset removes it. The map is public and is written from the computation
     * scheduler.
     */
    val channelTimestamps: MutableMap<Int, Date> = ConcurrentHashMap()
    /**
     * Id of the first current channel in the latest update. It keeps its old value when an update
     * has no current channel.
     */
    private var selectedChannelId: Int? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts with an empty list, so a new subscriber first gets an empty emission, and that
     * changes nothing.
     */
    private val statesSubject = BehaviorSubject.createDefault<List<ChannelState>>(emptyList())
    /**
     * Created on first use, and reset unregisters this same instance.
     */
    private val listener by lazy { ChannelListener() }

    data class ChannelState(
        val id: Int,
        val isCurrent: Boolean,
        val isDynamic: Boolean,
        val isMultiListening: Boolean,
    )

    @Synchronized
    fun reset() {
        AutoTagLogger.debug { "stop" }
        started = false
        AppComponentHolder.unregisterObserver(listener)
        /**
         * clear() disposes the observeStates subscription but leaves the container usable, so
         * observeStates can subscribe again later.
         */
        disposables.clear()
        /**
         * Sent after the subscription is gone, so it only resets the value that the next
         * subscriber is replayed.
         */
        statesSubject.onNext(emptyList())
        selectedChannelId = null
        channelTimestamps.clear()
    }

    fun observeStates() {
        val disposable = statesSubject
            .map { states ->
                // Dynamic channels are left out; the rest is split into current and other channels
                val normal = states.filterNot { it.isDynamic }
                val (current, others) = normal.partition { it.isCurrent }
                // ChannelState is a data class, so distinctUntilChanged skips updates whose
                // filtered pairs are equal element by element.
                current to others
            }
            .distinctUntilChanged()
            .subscribeOn(schedulers.computation2())
            .observeOn(schedulers.computation2())
            .subscribe({ (current, others) ->
                current.firstOrNull()?.let {
                    // If several channels are marked current, only the first one is taken.
                    selectedChannelId = it.id
                    recordFirstSeen(it.id)
                }
                val isEmpty = current.isEmpty()
                others.forEach { state ->
                    if (state.isMultiListening) {
                        recordFirstSeen(state.id)
                    } else {
                        // Removes the stamp only when some channel is current and this id is not
                        // the selected one. For example, current 5 with non-listening 7 drops the
                        // stamp for 7, while an update with no current channel removes nothing.
                        if (!isEmpty && selectedChannelId?.let { it != state.id } != false) {
                            channelTimestamps.remove(state.id)
                        }
                    }
                }
            }, { SilentCrashHandler(it) })
        disposables.add(disposable)
    }

    /**
     * Each callback rebuilds the full state list, whichever channel it names.
     */
    inner class ChannelListener : app.channel.ChannelListener {
        override fun onChannelRemoved(channel: Channel2) = refreshChannels()
        override fun onChannelAdded(channel: Channel2) = refreshChannels()
        override fun onChannelUpdated(channel: Channel2) = refreshChannels()
        override fun reset() = refreshChannels()
        override fun onListUpdated() = refreshChannels()
    }

    private fun refreshChannels() {
        val states = channelRepository.getTasks().map { channel ->
            val isMonitoring = callStateProvider.getItemAt(channel.id) == CallState.LISTENING
            ChannelState(
                id = channel.id,
                isCurrent = channel.isCurrent,
                isDynamic = channel.isDynamic,
                isMultiListening = isMonitoring
            )
        }
        statesSubject.onNext(states)
    }

    fun recordFirstSeen(channelId: Int) {
        // Keeps the earliest Date: a later call for an id that is already present changes nothing.
        if (channelTimestamps.containsKey(channelId)) return
        channelTimestamps[channelId] = Date()
    }

}
