package app.handlers

import android.util.Pair
import app.remote.ServiceStatusObserver
import app.remote.TaskDispatcher
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.functions.Consumer

/**
 * ServiceStatusObserver's handler for the emergency events of the server: an active event is
 * remembered in [ServiceStatusObserver.emergencyEvents] and reported as (emergency = true,
 * manDown = MANDOWN type) on the state subject; an ended one drops that user's events and runs the
 * release pass (TaskDispatcher kind 0), which reports the released state once none is left.
 */
class EmergencyEventHandler(private val observer: ServiceStatusObserver) : Consumer<EmergencyEventData?> {

    /** The gateway's stream is typed nullable; Rx never delivers a null item. */
    override fun accept(item: EmergencyEventData?) {
        val event = item!!
        if (event.active == true) {
            if (observer.emergencyEvents.none { it.userId == event.userId && it.type == event.type }) {
                observer.emergencyEvents.add(event)
            }
            observer.stateSubject.onNext(Pair(true, event.type == EmergencyEventType.MANDOWN))
        } else {
            observer.emergencyEvents.removeAll { it.userId == event.userId }
            TaskDispatcher(observer, event, 0).accept(event)
        }
    }
}
