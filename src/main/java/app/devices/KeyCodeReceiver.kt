/*
 * Maps key broadcasts from the ST-400R model to push-to-talk and emergency calls on the
 * DeviceFeatures listener. Each broadcast carries a keycode and an action as int extras under a
 * single intent action. F12 drives push-to-talk and F2 drives the emergency, with separate calls
 * for down and up. Any other key or action is logged as an error.
 */
package app.devices

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.IntentAppender

class KeyCodeReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {
    companion object {
        val modelNames = arrayOf("ST-400R")
        val intentActions = arrayOf("com.meigsmart.meigkeyaccessibility.onkeyevent")

        /**
         * True only for ACTION_DOWN (0) and ACTION_UP (1). ACTION_MULTIPLE and the -1 used for a
         * missing extra are rejected.
         */
        fun isValidAction(action: Int): Boolean = action in arrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("onReceive ")) }
        // A null intent and a missing extra both give -1. That matches neither key code, so it
        // ends in the error branch.
        val code = intent?.getIntExtra("keycode", -1) ?: -1
        val action = intent?.getIntExtra("action", -1) ?: -1
        if (code == KeyEvent.KEYCODE_F12 && isValidAction(action)) {
            if (action == KeyEvent.ACTION_DOWN) {
                listener.onPttDown()
            } else {
                listener.onPttUp()
            }
        } else if (code == KeyEvent.KEYCODE_F2 && isValidAction(action)) {
            if (action == KeyEvent.ACTION_DOWN) {
                listener.toggleEmergency(true)
            } else {
                listener.toggleEmergencyUp()
            }
        } else {
            AutoTagLogger.error { StringBuilder("onReceive invalid keyCode=").append(code).append(" keyAction´").append(action).toString() }
        }
    }

    override fun intentFilters(): Array<String> = intentActions
}
