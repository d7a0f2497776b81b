/*
 * Routes one device's push-to-talk, SOS and two macro-key broadcasts to DeviceFeatures, each macro
 * action mapping straight to macro1 or macro2 with no extras read. Only the SOS branch looks at a
 * KeyEvent, so the PTT and macro actions need no payload. No state is kept between broadcasts.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class MacroKeyReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG935")
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.ruggear.intent.action.SOS",
            "cn.ruggear.customkey.MyAction.m1",
            "cn.ruggear.customkey.MyAction.m2",
        )
    }

    /**
     * This list has no SDK check, so com.ruggear.intent.action.SOS is registered on every Android
     * version.
     */
    override fun intentFilters() = actions

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        when (intent?.action) {
            "cn.ruggear.customkey.MyAction.m1" -> listener.macro1()
            "cn.ruggear.customkey.MyAction.m2" -> listener.macro2()
            "com.ruggear.intent.action.SOS" -> {
                // A missing KeyEvent defaults to a press, so a bare SOS broadcast calls
                // toggleEmergency(true).
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    ?: KeyEvent(KeyEvent.ACTION_DOWN, 0)
                // Any other KeyEvent action, such as ACTION_MULTIPLE, calls nothing.
                when (keyEvent.action) {
                    KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                    KeyEvent.ACTION_UP -> listener.toggleEmergencyUp()
                }
            }
            "android.intent.action.PTT.down" -> listener.onPttDown()
            "android.intent.action.PTT.up"   -> listener.onPttUp()
        }
    }
}
