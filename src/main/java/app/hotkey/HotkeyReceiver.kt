/*
 * Turns hotkey broadcasts into calls on the DeviceFeatures controller. intentFilters supplies the
 * action list, and onReceive matches each incoming action string to a push-to-talk, channel-step
 * or emergency call. PTT, sos and p3 have paired down and up actions, while the arrow and side
 * keys send only a down action.
 */
package app.hotkey

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Hotkey receiver that maps the device's hotkey broadcasts to device feature actions.
 *
 */
class HotkeyReceiver(val controller: DeviceFeatures) : BaseIntentReceiver() {
  override fun intentFilters() = HOTKEY_ACTIONS

  override fun onReceive(context: Context, intent: Intent?) {
    AutoTagLogger.debug { "onReceive intent=$intent" }

    // A null intent, or an action with no branch, falls through the when and nothing happens. Left
    // and side2 step the channel up, and right and side3 step it down.
    when (intent?.action) {
      "unipro.hotkey.ptt.down" -> controller.onPttDown()
      "unipro.hotkey.ptt.up" -> controller.onPttUp()
      "unipro.hotkey.p1.down",
      "unipro.hotkey.p2.down" -> {
        // p1 and p2 are in the filter list, so they are received, but they are only logged.
        AutoTagLogger.debug { "<=onReceive not mapped action=${intent?.action}" }
      }
      "unipro.hotkey.side2.down",
      "unipro.hotkey.left.down" -> controller.onChannelUp()
      "unipro.hotkey.right.down",
      "unipro.hotkey.side3.down" -> controller.onChannelDown()
      "unipro.hotkey.sos.down",
      "unipro.hotkey.p3.down" -> controller.toggleEmergency(true)
      "unipro.hotkey.p3.up",
      "unipro.hotkey.sos.up" -> controller.toggleEmergencyUp()
    }
  }

  companion object {
    /**
     * intentFilters returns this array, so only these actions reach onReceive. An action handled
     * in the when but missing here is never delivered.
     */
    val HOTKEY_ACTIONS: Array<String> = arrayOf(
            "unipro.hotkey.ptt.down",       // PTT
            "unipro.hotkey.ptt.up",
            "unipro.hotkey.sos.down",       // SOS
            "unipro.hotkey.sos.up",
            "unipro.hotkey.p1.down",        // P1
            "unipro.hotkey.p2.down",        // P2
            "unipro.hotkey.side2.down",     // Side2
            "unipro.hotkey.side3.down",     // Side3
            "unipro.hotkey.left.down",      // left arrow
            "unipro.hotkey.right.down",     // right arrow
            "unipro.hotkey.p3.down",
            "unipro.hotkey.p3.up"
    )

    val DEVICE_MODELS: Array<String> = arrayOf("ZX", "PL07", "smartphone")
  }
}
