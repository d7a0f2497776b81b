/*
 * Runs the start of a broadcast call to a list of user ids and reports the outcome through
 * LiveData. When users are given, one subscription to the feature component asks the server for a
 * temporary channel that carries the call configuration. It then feeds the service's broadcast
 * state into onBroadcastStarted, which sets callStarted and messageResId. A second subscription
 * maps the service's listener stream into listeners. The state forwarder registered at the end of
 * init is removed again in onCleared, and onPtt forwards presses only once callStarted is true.
 */
package app.fragment.callbacks

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel2.BroadcastCallComponent
import app.channel2.BroadcastStopHandler
import app.channel2.CreateBroadcastCallChannelTag
import app.channel2.ErrorHandler
import app.channel2.ListenerStateMapper
import app.channel2.StartSelfBroadcastTag
import app.context.FeatureHelper2
import app.diff2.BaseViewModel
import app.di.AppComponentHolder
import app.di.MessageType
import app.model2.UserEntry
import app.ptt4.PttManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class BroadcastCallViewModel(
    val userIds: List<Int>?,
    private val stateProvider: FeatureHelper2<BroadcastCallComponent>,
    private val repository: PttManager
) : BaseViewModel() {
    val messageResId: MutableLiveData<Int> = MutableLiveData()
    val callStarted: MutableLiveData<Boolean> = MutableLiveData()
    val listeners: MutableLiveData<List<Pair<UserEntry, Boolean>>> = MutableLiveData<List<Pair<UserEntry, Boolean>>>()
    val isBusy: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private val stateObserver = StateChangeForwarder(this)

    init {
        AutoTagLogger.debug { "init: callToUserIds=$userIds" }

        // A null or empty list sets the error message and calls onCleared at once, so no
        // subscription is made and the forwarder is never registered.
        if (userIds == null || userIds.isEmpty()) {
            messageResId.value = R.string.broadcast_call_start_no_users_error
            onCleared()
        } else {
            disposables.add(
                stateProvider.observeFeatures()
                    .switchMap({ component ->
                        val interactor = component.interactor()
                        AutoTagLogger.debug(StartSelfBroadcastTag)
                        val currentCall = interactor.service.pendingCall
                        // A stored pending call that is not yet disposed, or an active current
                        // channel, means a broadcast is already under way, so false is emitted and
                        // onBroadcastStarted shows an error and clears.
                        if ((currentCall != null && !currentCall.isDisposed)
                            || interactor.service.session.currentUser.currentChannel?.active == true) {
                            return@switchMap Observable.just(false)
                        }

                        AutoTagLogger.debug(CreateBroadcastCallChannelTag)
                        val creatorId = interactor.service.session.currentUser.userId
                        // When takeNext gives no channel, nothing is sent and the stream just
                        // follows the existing broadcastState.
                        val parentChannelId = interactor.service.channels.takeNext(true)?.id ?: return@switchMap interactor.service.broadcastState
                        // The current time in milliseconds, as text, names the call; a time of
                        // 123456 gives the name "123456" and the label "broadcast call #123456".
                        val callName = System.currentTimeMillis().toString()
                        val call = DynamicCall(
                            userIds,
                            callName,
                            "broadcast call #${callName}",
                            0,
                            parentChannelId,
                            creatorId,
                            0
                        )
                        // Request a temporary channel carrying the dynamic call configuration
                        val channelUpdate = NorvivexProto.KeyValue.newBuilder()
                            .setKey("dynamic_call_config")
                            .setValue(interactor.service.json.toJson(call))
                        // The channel is marked temporary under the chosen parent, takes its name
                        // from the DynamicCall, and carries the call serialized to JSON under the
                        // config key.
                        val channelState = NorvivexProto.ChannelState.newBuilder()
                        channelState.temporary = true
                        channelState.parent = call.parentChannelId
                        channelState.name = call.channelName
                        channelState.addConfig(channelUpdate)
                        interactor.service.client.send(MessageType.ChannelState, channelState)
                        // A ten-second timer on the computation scheduler then runs
                        // BroadcastStopHandler, or ErrorHandler on error. Until that Disposable is
                        // disposed, the check above refuses further starts.
                        interactor.service.pendingCall = Observable.just(true)
                            .delay(10L, TimeUnit.SECONDS, interactor.service.schedulers.computation2())
                            .subscribe(
                                BroadcastStopHandler(interactor.service)::invoke,
                                ErrorHandler::invoke
                            )
                        // Whatever broadcastState emits from here on becomes the start result
                        // passed to onBroadcastStarted.
                        return@switchMap interactor.service.broadcastState
                    })
                    .subscribe(
                        ::onBroadcastStarted,
                        { t: Throwable ->
                            messageResId.value = R.string.broadcast_call_channel_error
                            // Any error in the chain shows the channel error message and passes
                            // the throwable to SilentCrashHandler; the subscription ends there.
                            SilentCrashHandler(t)
                        }
                    )
            )

            disposables.add(
                stateProvider.observeFeatures()
                    .switchMap({ component ->
                        val service = component.interactor().service
                        // Each component's listener stream is turned by ListenerStateMapper into
                        // pairs of a user and a flag.
                        service.listeners.map(ListenerStateMapper(service))
                    })
                    .subscribe(
                        ::updateListeners,
                        { SilentCrashHandler(it) }
                    )
            )

            AppComponentHolder.registerObserver(stateObserver)
        }
    }

    /**
     * A false result ends the screen. If a true had already reached callStarted, the message is
     * broadcast_call_canceled; if false comes first, it is broadcast_call_channel_error.
     */
    private fun onBroadcastStarted(success: Boolean) {
        AutoTagLogger.debug { "onBroadcastStarted: success: $success, _callStarted.value=${callStarted.value}" }
        callStarted.postValue(success)
        if (!success) {
            // callStarted is posted, so this still reads the value before this change.
            messageResId.value = (if (callStarted.value == true) {
                R.string.broadcast_call_canceled
            }
            else {
                R.string.broadcast_call_channel_error
            })
            onCleared()
        }
    }

    private fun updateListeners(ids: List<Pair<UserEntry, Boolean>>) {
        listeners.value = ids
    }

    /**
     * The forwarder is unregistered before the base class cleans up; onCleared is also called
     * directly from init and onBroadcastStarted.
     */
    override fun onCleared() {
        AppComponentHolder.unregisterObserver(stateObserver)
        super.onCleared()
    }

    /** Ends the broadcast through the feature, when it is enabled. */
    fun cancelCall() {
        AutoTagLogger.debug(CancelCallLogger)
        stateProvider.useFeature(CallCancelAction)
    }

    fun onPtt(pressed: Boolean) {
        AutoTagLogger.debug { "onPtt: pressed: $pressed" }
        // Presses before the call has started are ignored; the 0 is passed through unchanged.
        if (callStarted.value == true) {
            repository.setPttRequested(pressed, 0)
        }
    }
}
