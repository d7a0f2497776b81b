package app.hotkey

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Hotkey receiver for devices with a help key, mapping hotkey broadcasts to device feature actions.
 *
 */
class HelpHotkeyReceiver(val controller: DeviceFeatures) : BaseIntentReceiver() {
  /**
   * Every action matched in onReceive must be listed here, or it never reaches this receiver.
   */
  override fun intentFilters() = HOTKEY_ACTIONS

  override fun onReceive(context: Context, intent: Intent?) {
    // Volume keys act as next and previous, and the help key acts as SOS. Unmatched actions, and a
    // null intent, are ignored.
    when (intent?.action) {
      "unipro.hotkey.ptt.down" -> controller.onPttDown()
      "unipro.hotkey.ptt.up" -> controller.onPttUp()
      "unipro.hotkey.volumeup.down" -> controller.onChannelDown()
      "unipro.hotkey.volumedown.down" -> controller.onChannelUp()
      "unipro.hotkey.help.down" -> controller.toggleEmergency(true)
      "unipro.hotkey.help.up" -> controller.toggleEmergencyUp()
    }
  }

  companion object {
    /**
     * Unlike HotkeyReceiver, the help key replaces the SOS key here.
     */
    val HOTKEY_ACTIONS: Array<String> = arrayOf(
            "unipro.hotkey.ptt.down",               // PTT
            "unipro.hotkey.ptt.up",
            "unipro.hotkey.help.down",              // Help
            "unipro.hotkey.help.long",              // Help long press
            "unipro.hotkey.help.up",
            "unipro.hotkey.volumedown.down",        // Vol key: Down
            "unipro.hotkey.volumeup.down"           // Vol key: Up
    )

    val DEVICE_MODELS: Array<String> = arrayOf("m6_h")
  }
}
