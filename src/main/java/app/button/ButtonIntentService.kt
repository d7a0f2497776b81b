/*
 * Handles app-button broadcast intents on the IntentService worker thread by reading the button
 * number and state extras and forwarding them to the DeviceFeatures controller. Button 4 drives
 * emergency toggling, button 5 drives push-to-talk with source 3, and any other button is logged
 * and dropped.
 */
package app.button

import android.app.IntentService
import android.content.Intent
import app.analytics.AutoTagLogger.log
import app.diagnostics.DeviceFeatures
import app.util.IntentUtils

open class ButtonIntentService(
    private val controller: DeviceFeatures
) : IntentService("Button Intent Handler Thread") {

    final override fun onHandleIntent(intent: Intent?) {
        log {
            "onHandleIntent action=${intent?.action} intent=${IntentUtils.intentToString(intent)} "
        }
        // Null intents and other actions stop here after the log line, so only the app-button
        // action reaches the extras.
        if (intent == null || intent.action != "com.panasonic.seldatec.android.api.appbutton.intent.APPBUTTON") {
            return
        }
        // Missing extras default to -1, which matches no branch, so such an intent does nothing.
        val button = intent.getIntExtra("button", -1)
        val buttonState = intent.getIntExtra("state", -1)
        when (button) {
            4 -> {
                when (buttonState) {
                    0 -> {
                        controller.toggleEmergency()
                    }
                    1 -> {
                        controller.toggleEmergencyUp()
                    }
                }
            }
            // Button 5 passes source 3: state 0 calls pttOn, state 1 calls pttOff.
            5 -> {
                when (buttonState) {
                    0 -> {
                        controller.onPttDown(3)
                    }
                    1 -> {
                        controller.onPttUp(3)
                    }
                }
            }
        }
    }
}
