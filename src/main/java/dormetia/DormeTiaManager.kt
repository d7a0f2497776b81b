/*
 * Keeps per-channel listening states in the participant list and in the list observer in step.
 * Local calls push one channel's state to the observer, then record it in the list. UserState
 * messages from a service user are decoded into channel states and applied to both. start()
 * subscribes so the observer receives every LISTENING channel each time the active items change,
 * and registers a channel listener. stop() undoes both and, when the multi-listening config is
 * off, sends NONE for each channel still LISTENING.
 */
package dormetia

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel.ChannelListener
import app.di.MessageChannel
import app.di.MessageType
import app.di.AppComponentHolder.registerObserver
import app.di.AppComponentHolder.unregisterObserver
import app.list2.CallState
import app.list2.CallState.LISTENING
import app.list2.CallState.MUTED
import app.list2.CallState.NONE
import app.list2.ListObserver
import app.list2.ParticipantList
import app.model2.Channel2
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import io.reactivex.disposables.Disposable

class DormeTiaManager(
    private val userRepository: UserManager,
    private val listeningRepository: ParticipantList,
    private val listeningUpdater: ListObserver,
) : DormeTiaControl, MessageChannel {

    /**
     * Created on the first start() or stop(), so the same listener instance is both registered and
     * later unregistered.
     */
    private val stateObserver = lazy { DormeTiaCallback() }
    /**
     * Holds the subscription from start(); stop() disposes it but leaves the reference set.
     */
    private var subscription: Disposable? = null

    override fun startListening(channelId: Int) {
        AutoTagLogger.debug { "listenStart: channelId=$channelId" }
        val updatedItem = channelId to LISTENING
        // The observer is told first, then the list records the same state; stopListening and
        // startListeningMuted keep this order.
        listeningUpdater.setChannelsListening(listOf(updatedItem))
        listeningRepository.addItem(channelId, LISTENING)
    }

    override fun stopListening(channelId: Int) {
        AutoTagLogger.debug { "listenStop: channelId=$channelId" }
        val updatedItem = channelId to NONE
        listeningUpdater.setChannelsListening(listOf(updatedItem))
        listeningRepository.addItem(channelId, NONE)
    }

    override fun startListeningMuted(channelId: Int) {
        AutoTagLogger.debug { "listenStartMuted: channelId=$channelId" }
        val updatedItem = channelId to MUTED
        listeningUpdater.setChannelsListening(listOf(updatedItem))
        listeningRepository.addItem(channelId, MUTED)
    }

    /**
     * Only UserState messages, the sole target in getTargets, are handled, and only from a service
     * user; unknown users and other messages are ignored.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        if (msg is NorvivexProto.UserState) {
            val user = userRepository.getUser(msg.userId)
            if (user?.serviceUser == true) {
                val muteChannelsList = msg.muteChannelsList
                val listeningChannelsList = msg.listeningChannelsList
                val channelsListening = mutableListOf<Pair<Int, CallState>>()
                muteChannelsList.forEach { raw ->
                    // Non-positive entries encode a channel id as -(channelId + 1)
                    if (raw <= 0) {
                        // For example, raw -4 decodes to channel 3. Positive entries are skipped.
                        val channelId = (-raw - 1).toInt()
                        // A decoded channel is LISTENING only if the listening list also holds it,
                        // otherwise NONE; MUTED is never produced here.
                        val callState = if (listeningChannelsList.contains(channelId.toLong())) {
                            LISTENING
                        } else {
                            NONE
                        }
                        channelsListening.add(channelId to callState)
                    }
                }
                // The list is updated channel by channel before the observer receives the whole
                // batch, the reverse of the order in the local calls.
                if (channelsListening.isNotEmpty()) {
                    AutoTagLogger.info { "updateListenedChannels: channelsListening=$channelsListening" }
                    channelsListening.forEach { (channelId, callState) ->
                        listeningRepository.addItem(channelId, callState)
                    }
                    listeningUpdater.updateChannelsListening(channelsListening)
                }
            }
        }
    }

    override fun getTargets() = setOf(MessageType.UserState)

    override fun start() {
        AutoTagLogger.debug { "start" }
        // Each emission of active items is narrowed to LISTENING pairs and sent as the complete
        // set; errors are passed to SilentCrashHandler.
        val disposable = listeningRepository
            .getActiveItemsLiveData()
            .map { channelsListening -> channelsListening.filter { (_, callState) -> callState == LISTENING } }
            .subscribe(
                { pairs -> listeningUpdater.setAllChannelsListening(pairs) },
                { err: Throwable -> SilentCrashHandler(err) }
            )
        subscription = disposable
        registerObserver(stateObserver.value)
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }
        subscription?.dispose()
        unregisterObserver(stateObserver.value)
        val user = userRepository.currentUser
        // When this config is false, leftover LISTENING channels are stopped on the observer side.
        val isMultiListeningEnabled: Boolean = user.getBooleanConfig("a_mtlstn")
        if (!isMultiListeningEnabled) {
            AutoTagLogger.debug { "clearMultiListeningWhenFeatureDisabled" }
            val channelsListening = listeningRepository.getActiveItems()
            // Only the observer is told NONE, and the participant list keeps its entries. Example:
            // active [(1, LISTENING), (2, MUTED)] sends [(1, NONE)].
            val channelsStopped = channelsListening
                .filter { (_, callState) ->
                    callState == LISTENING
                }.map { (channelId, _) -> channelId to NONE }
            listeningUpdater.setChannelsListening(channelsStopped)
        }
    }

    /**
     * Registered in start(); it restores listening for returning channels and clears state for
     * removed ones.
     */
    inner class DormeTiaCallback : ChannelListener {

        override fun onChannelAdded(channel: Channel2) {
            // For enum constants, === gives the same result as ==.
            val callState = listeningRepository.getItemAt(channel.id)
            if (callState === LISTENING) {
                AutoTagLogger.info { "onListeningChannelAdded: channelId=${channel.id}" }
                startListening(channel.id)
                // Re-announces a LISTENING channel when it reappears, then applies its listening
                // state locally.
                listeningUpdater.updateChannelsListening(listOf(channel.id to LISTENING))
            }
        }

        /**
         * Channel updates, list refreshes and resets need no handling here.
         */
        override fun onChannelUpdated(channel: Channel2) {
        }

        override fun onChannelRemoved(channel: Channel2) {
            // Records NONE in the list without telling the observer.
            listeningRepository.addItem(channel.id, NONE)
        }

        override fun onListUpdated() {
        }

        override fun reset() {
        }
    }
}
