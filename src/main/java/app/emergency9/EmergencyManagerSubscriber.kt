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
    // Failures are reported, then retried every 5 s without limit; the subscription is kept in
    // the repository's updateDisposables, so unsubscribe cancels it.
    val reportError = ErrorStatusConsumer(parent)
    val retry = RetryWithDelay()
    val show = EmergencyListConsumer(parent)
    parent.updateDisposables.add(manager.booking!!.listEmergencies(slotId)
      .doOnError { reportError(it) }
      .retryWhen { retry(it) }
      .subscribe { show(it) })
  }
}
