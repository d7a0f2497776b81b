package app.emergency9

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import app.view.EmergencyView

/**
 * Consume updated collection.
 *
 * @param consumer View to update
 */
class CollectionConsumer(private val consumer: EmergencyView) : (Collection<EmergencyEventData>) -> Unit {
  override fun invoke(events: Collection<EmergencyEventData>) {
    // Passes the whole collection, so the view replaces what it shows rather than appending.
    consumer.showEmergencyEvents(events)
  }
}
