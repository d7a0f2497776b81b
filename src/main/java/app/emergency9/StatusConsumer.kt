package app.emergency9

import app.errors.ErrorEvent
import app.view.EmergencyView

/**
 * Consume error status.
 *
 * @param consumer View to update
 */
class StatusConsumer(private val consumer: EmergencyView) : (ErrorEvent) -> Unit {
  override fun invoke(errorEvent: ErrorEvent) {
    // Forwards each error event to the view as it arrives.
    consumer.onError(errorEvent)
  }
}
