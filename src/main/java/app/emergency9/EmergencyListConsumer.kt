package app.emergency9

import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency

/**
 * Consume received msg.
 *
 * @param parent Repository to update
 */
class EmergencyListConsumer(private val parent: EmergencyEventsRepository) : (ListEmergency) -> Unit {
  override fun invoke(emergency: ListEmergency) {
    // Replaces the current list with the one received; the BehaviorSubject replays it to later
    // subscribers.
    parent.eventListSubject.onNext(emergency.emergencyEvents)
  }
}
