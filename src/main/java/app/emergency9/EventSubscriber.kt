package app.emergency9

import app.talnodex.RenraRexFeature
import app.view.EmergencyView

/**
 * Subscribe to hot buttons.
 *
 * @param parent Repository holding the subscriptions
 * @param consumer View to update
 */
class EventSubscriber(private val parent: EmergencyEventsRepository, private val consumer: EmergencyView) : (RenraRexFeature) -> Unit {
  override fun invoke(feature: RenraRexFeature) {
    // When the feature has no listener, no mute state is shown.
    val mutedListener = feature.btListener
    if (mutedListener != null) {
      // Kept in the repository's eventDisposables so its owner can cancel it.
      parent.eventDisposables.add(
        mutedListener.observeVisible().subscribe(BooleanConsumer(consumer))
      )
    }
  }
}
