/*
 * Turns device key broadcasts into calls on a DeviceFeatures handler. The receiver listens for the
 * actions in keyActions. onReceive maps FN key down and up to emergency toggling and PTT up and
 * down to the matching handler calls. Camera-key actions are only logged as unhandled.
 */
package app.keyevents

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyReceiver(private val keyHandler: DeviceFeatures) : BaseIntentReceiver() {

  /**
   * Actions of the device key press broadcasts this receiver handles.
   */
  override fun intentFilters(): Array<String> = keyActions


  override fun onReceive(context: Context, intent: Intent?) {
    AutoTagLogger.debug {
      "onReceive $intent"
    }
    // A null intent, or an action not listed below, falls through with no effect.
    when (intent?.action) {
      "android.intent.action.FN" -> {
        // A missing extra yields -1, which matches neither branch, so nothing is toggled.
        when (intent.getIntExtra(Intent.EXTRA_KEY_EVENT, -1)) {
          KeyEvent.ACTION_DOWN -> keyHandler.toggleEmergency(true)
          KeyEvent.ACTION_UP -> keyHandler.toggleEmergencyUp()
        }
      }
      "com.chivin.action.MEDIA_PTT_UP" -> keyHandler.onPttUp()
      "com.chivin.action.MEDIA_PTT_DOWN" -> keyHandler.onPttDown()
      "com.android.action.tdccamera.up", "com.android.action.tdccamera.down" -> {
        AutoTagLogger.debug {
          "onReceive ${intent.action} not handled"
        }
      }
    }
  }

  companion object {
    val keyActions = arrayOf(
      "com.chivin.action.MEDIA_PTT_DOWN",
      "com.chivin.action.MEDIA_PTT_UP",
      "com.android.action.tdccamera.down",
      "com.android.action.tdccamera.up",
      "android.intent.action.FN"
    )

    /**
     * Device model names that LedNotifier.isSupported checks to decide whether LED colors can be
     * shown.
     */
    val ledModels = arrayOf(
      "CONQUEST S21",
      "conquest_S20", "conquest_S16",
      "conquest-F2", "ILA X2"
    )
  }

}
