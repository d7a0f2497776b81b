package app.emergency9

import app.gateway.Gateway

/**
 * Subscribe to service.
 *
 * @param slotId Slot whose emergencies are requested
 * @param parent Repository to update
 */
class EmergencyManagerSubscriber(private val slotId: Int, private val parent: EmergencyEventsRepository) : (Gateway) -> Unit {
  override fun invoke(manager: Gateway) {
    // Failures are reported, then retried every 5 s without limit; the subscription is not kept,
    // so it cannot be cancelled here.
    manager.booking.getEmergencies(slotId)
      .doOnError(ErrorStatusConsumer(parent))
      .retryWhen(RetryWithDelay())
      .subscribe(EmergencyListConsumer(parent))
  }
}
