/*
 * Handles key broadcasts for push-to-talk and SOS buttons. intentFilters exposes the ACTIONS
 * array, and onReceive matches each incoming action by its position in that array. The generic
 * key-event action only logs whether the key went down or up. PTT and SOS map the EXTRA_ISKEYDOWN
 * flag onto DeviceFeatures press and release calls.
 */
package keyevent

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.IntentAppender

class KeyEventReceiver(private val keyHandler: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        @JvmField
        val MODELS = arrayOf(
            "PM85",
            "PM90"
        )

        @JvmField
        val ACTIONS = arrayOf(
            "device.common.BROADCAST_KEYEVENT",
            "android.intent.action.PTT",
            "android.intent.action.SOS"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("onReceive intent=")) }

        if (intent == null)
            return

        if (ACTIONS[0] == intent.action) {
            // A broadcast without the KeyEvent extra is ignored rather than being treated as an up
            // event.
            val event = intent.getParcelableExtra<KeyEvent>("EXTRA_KEYEVENT") ?: return
            if (event.action == KeyEvent.ACTION_DOWN) {
                AutoTagLogger.debug { "onReceive down" }
            } else {
                AutoTagLogger.debug { "onReceive up" }
            }
        } else if (ACTIONS[1] == intent.action) {
            // A missing extra defaults to false, so such an intent is handled as a release.
            if (intent.getBooleanExtra("EXTRA_ISKEYDOWN", false))
                keyHandler.onPttDown()
            else
                keyHandler.onPttUp()
        } else if (ACTIONS[2] == intent.action) {
            if (intent.getBooleanExtra("EXTRA_ISKEYDOWN", false))
                keyHandler.toggleEmergency(true)
            else
                keyHandler.toggleEmergencyUp()
        }
    }

    /**
     * Returns the same array that onReceive indexes, so reordering ACTIONS changes which branch
     * each action reaches.
     */
    override fun intentFilters() = ACTIONS
}
