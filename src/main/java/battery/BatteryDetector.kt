/*
 * Watches battery level between onStart and onStop by registering a single BatteryReceiver for
 * BATTERY_CHANGED and unregistering it again. The receiver is built in the constructor, so it
 * checks the current level, and may raise an emergency event, before onStart runs. Its armed flags
 * also survive stop and start cycles.
 */
package battery

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.IntentFilter
import config.BatteryConfig
import app.detection.EmergencyListener
import app.detection.ManagedComponent
import app.ui.support.registerReceiverWithPermission

class BatteryDetector constructor(
  private val context: Context,
  config: BatteryConfig,
  emergency: EmergencyListener,
  statusReader: BatteryStatusReader
) : ManagedComponent() {
  private val filter: IntentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
  private val receiver: BatteryReceiver

  init {
    AutoTagLogger.debug {
      "BatteryDetector hash=${hashCode()}"
    }
    this.receiver = BatteryReceiver(emergency, config, statusReader)
  }

  override fun onStart() {
    // WAKE_LOCK is passed as the permission argument of the registration.
    context.registerReceiverWithPermission(
        this.receiver,
        this.filter,
        "android.permission.WAKE_LOCK"
    )
  }

  override fun onStop() {
    try {
      this.context.unregisterReceiver(this.receiver)
    } catch (supressed: Exception) {
      // Unregistering a receiver that is not registered throws, for example on a stop without a
      // start, so the exception is reported instead of propagated.
      SilentCrashHandler(supressed)
    }
  }
}
