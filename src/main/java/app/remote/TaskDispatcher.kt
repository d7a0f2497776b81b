/*
 * A single class that serves four roles, picked by which interface method is called and by kind.
 * In each branch target and payload are cast to different types, so a mismatched pair throws
 * ClassCastException. subscribe bridges a coroutine Flow into an Observable. accept either prunes
 * ServiceStatusObserver's emergency events or records a lost error-report envelope, apply issues a
 * beacon delete or a waypoint post, and perform starts a call. Kind 0 picks the first branch and
 * any other value picks the second.
 */
package app.remote

import android.content.Context
import android.util.Pair
import android.widget.Toast

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto




import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext

import app.beacon6.BeaconRepository
import app.map.MapServiceImpl
import app.map.Waypoint
import app.call.log.FeatureContract
import app.model2.UserEntry
import app.context.ServiceContext
import app.dorretix.DorreTixController
import app.analytics.Logger2
import app.context.NavAction
import app.ui.support.showToast
import io.reactivex.ObservableEmitter
import io.sentry.HubAdapter
import io.sentry.SentryEnvelope
import io.sentry.clientreport.DiscardReason
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TaskDispatcher(
    val target: Any,
    val payload: Any,
    val kind: Int
) : Consumer<Any?>, Function<Any?, Any?>, NavAction, ObservableOnSubscribe<Any?> {

    /**
     * Collects the Flow in GlobalScope on Dispatchers.Unconfined combined with target; since
     * target is added last, any dispatcher it holds replaces Unconfined. ATOMIC start means the
     * job cannot be cancelled before it begins running.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val ctx = target as CoroutineContext
        val flow = payload as Flow<*>
        val scope = GlobalScope
        val dispatcher = Dispatchers.Unconfined
        val job = scope.launch(dispatcher + ctx, CoroutineStart.ATOMIC) {
            try {
                // A null element makes !! throw, and the catch turns that into an error that ends
                // the stream.
                flow.collect { value -> emitter.onNext(value!!) }
                emitter.onComplete()
            } catch (e: Throwable) {
                // tryOnError does not throw when the downstream is already disposed, which is the
                // case when the cancellation below stops collection.
                emitter.tryOnError(e)
            }
        }
        // Disposing the Observable cancels the collecting coroutine.
        emitter.setCancellable { job.cancel() }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val observer = target as ServiceStatusObserver
                val event = payload as EmergencyEventData

                Logger2.debug("ServiceStatusObserver", "=> releaseEmergencyNotInChannelList")
                // Copies the channel list first so the scan below does not see changes made while
                // it runs; a null channelManager throws here.
                val channels = CopyOnWriteArrayList(observer.channelManager!!.getTasks())
                Logger2.debug("ServiceStatusObserver", "= releaseEmergencyNotInChannelList channels.size=" + channels.size)

                observer.filteredEmergencies.clear()

                val iterator = channels.iterator()
                while (iterator.hasNext()) {
                    val channel = iterator.next()
                    // Only emergency channels count, and an event is kept when its userId equals
                    // the channel's ownerId. Example: an emergency channel owned by 5, a
                    // non-emergency one owned by 7, and events for users 5, 7 and 9 leave only the
                    // event for 5. Two emergency channels with the same owner add that event
                    // twice.
                    if (channel.emergency) {
                        val eventIterator = observer.emergencyEvents.iterator()
                        while (eventIterator.hasNext()) {
                            val emergencyEventData = eventIterator.next()
                            if (emergencyEventData != null && channel.ownerId == emergencyEventData.userId) {
                                observer.filteredEmergencies.add(emergencyEventData)
                            }
                        }
                    }
                }

                // The contents are replaced rather than the list object, so every holder of
                // emergencyEvents sees the pruned set.
                observer.emergencyEvents.clear()
                observer.emergencyEvents.addAll(observer.filteredEmergencies)

                // When nothing remains, a false state goes to the observer's debounced subject,
                // with the flag telling whether the released event was MANDOWN.
                if (observer.emergencyEvents.isEmpty()) {
                    observer.stateSubject.onNext(Pair(false, event.type == EmergencyEventType.MANDOWN))
                }
                Logger2.debug("ServiceStatusObserver", "<= releaseEmergencyNotInChannelList")
            }
            else -> {
                // target is the error-report transport's sender (private to the library; its
                // options are the hub's).
                val envelope = payload as SentryEnvelope
                HubAdapter.getInstance().options.clientReportRecorder.recordLostEnvelope(DiscardReason.NETWORK_ERROR, envelope)
            }
        }
    }

    /**
     * Turns the incoming string into a request. Kind 0 deletes a beacon, filtered by the stored
     * id; any other kind posts the stored waypoint. The result is whatever the API call returns.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = target as BeaconRepository
                val id = payload as String
                val input = t as String
                val api = repository.api
                return api.deleteBeacon(input, repository.toFilterJson(id), "1.5")
            }
            else -> {
                val service = target as MapServiceImpl
                val waypoint = payload as Waypoint
                val input = t as String
                return service.postWaypoint(input, waypoint)
            }
        }
    }

    /**
     * Kind 0 starts a call with only the stored user; any other kind starts one with the context's
     * items.
     */
    override fun perform(context: Context) {
        when (kind) {
            0 -> {
                val contract = target as FeatureContract
                val user = payload as UserEntry
                contract.startCall(listOf(user), true)
            }
            else -> {
                val usersSource = target as ServiceContext
                val controller = payload as DorreTixController
                var participants = usersSource.getItems()
                // A null item list is handled the same as an empty one.
                if (participants == null) {
                    participants = emptyList()
                }

                // With no participants no call is started, and a short toast shows the
                // not-selected message unless that string is empty.
                if (participants.isEmpty()) {
                    val resContext = controller.context
                    val message = resContext.resources.getString(com.norvivex.flex.novatek.R.string.ptvm_call_users_not_selected)
                    if (message.isNotEmpty()) {
                        val toastContext = controller.context
                        toastContext.showToast(message, Toast.LENGTH_SHORT)
                    }
                } else {
                    controller.startCall(participants, true)
                }
            }
        }
    }
}
