package app.emergency9

import app.view.EmergencyView

/**
 * Consume whether device is muted.
 *
 * @param consumer View to update
 */
class BooleanConsumer(private val consumer: EmergencyView) : (Boolean) -> Unit {
  override fun invoke(muted: Boolean) {
    // true means the device is muted.
    consumer.setMuted(muted)
  }
}
