/*
 * Forwards push-to-talk and SOS broadcasts to DeviceFeatures after working out whether the SOS key
 * went down or up, whichever form the sender used. Boolean extras, a parcelled KeyEvent, or
 * neither are turned into one KeyEvent, and only the SOS branch reads it. The filter list is built
 * once per process and, below Android N, also takes the older SOS action.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KodiakKeyReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG170", "RG360", "RG530", "IS530", "RG655")
        val filters = buildList {
            add("android.intent.action.PTT.down")
            add("android.intent.action.PTT.up")
            add("android.intent.action.SOS_BUTTON")
            add("com.kodiak.intent.action.KEYCODE_SOS")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                add("com.ruggear.intent.action.SOS")
        }.toTypedArray()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        if (intent == null) return

        // Precedence: a true ACTION_DOWN flag wins, then a true ACTION_UP flag, then the parcelled
        // event, else a synthetic press. For example, ACTION_DOWN=false with ACTION_UP=true gives
        // ACTION_UP, and a bare SOS_BUTTON broadcast counts as a press.
        val keyEvent = when {
            intent.hasExtra("KeyEvent.ACTION_DOWN") && intent.getBooleanExtra("KeyEvent.ACTION_DOWN", false) -> KeyEvent(KeyEvent.ACTION_DOWN, 0)
            intent.hasExtra("KeyEvent.ACTION_UP") && intent.getBooleanExtra("KeyEvent.ACTION_UP", false) -> KeyEvent(KeyEvent.ACTION_UP, 0)
            else -> intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: KeyEvent(KeyEvent.ACTION_DOWN, 0)
        }

        when (intent.action) {

            "com.ruggear.intent.action.SOS",
            "com.kodiak.intent.action.KEYCODE_SOS",
            "android.intent.action.SOS_BUTTON" -> when (keyEvent.action) {
                KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                KeyEvent.ACTION_UP   -> listener.toggleEmergencyUp()
            }

            "android.intent.action.PTT.down" -> listener.onPttDown()

            "android.intent.action.PTT.up"   -> listener.onPttUp()
        }
    }

    override fun intentFilters() = filters
}
