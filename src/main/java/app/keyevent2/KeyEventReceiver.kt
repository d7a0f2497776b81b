/*
 * Receiver that turns four key broadcast actions into DeviceFeatures calls: PTT press and release
 * map to onPttDown and onPttUp, emergency press to toggleEmergency(true) and emergency release to
 * toggleEmergencyUp. intentFilters returns the same array that the when handles, so the registered
 * and handled actions stay in step.
 */
package app.keyevent2

import android.content.Context
import android.content.Intent
import app.analytics.logDebug
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyEventReceiver(
    private val features: DeviceFeatures,
) : BaseIntentReceiver() {

    override fun intentFilters(): Array<String> {
        return pttActions
    }

    override fun onReceive(context: Context, intent: Intent?) {
        logDebug { "onReceive $intent" }
        // A null intent or any other action matches no branch and is ignored, with no result sent
        // back.
        when (intent?.action) {
            ACTION_KEY_PTT_PRESS -> features.onPttDown()
            ACTION_KEY_PTT_RELEASE -> features.onPttUp()
            ACTION_KEY_EMER_PRESS -> features.toggleEmergency(true)
            ACTION_KEY_EMER_RELEASE -> features.toggleEmergencyUp()
        }
    }

    companion object {

        private const val ACTION_KEY_PTT_PRESS = "com.cybertel.android.keyevent.KEY_PTT_PRESS"
        private const val ACTION_KEY_PTT_RELEASE = "com.cybertel.android.keyevent.KEY_PTT_RELEASE"
        private const val ACTION_KEY_EMER_PRESS = "com.cybertel.android.keyevent.KEY_EMER_PRESS"
        private const val ACTION_KEY_EMER_RELEASE = "com.cybertel.android.keyevent.KEY_EMER_RELEASE"

        private val pttActions = arrayOf(
            ACTION_KEY_PTT_PRESS,
            ACTION_KEY_PTT_RELEASE,
            ACTION_KEY_EMER_PRESS,
            ACTION_KEY_EMER_RELEASE,
        )

        val deviceModels = arrayOf("CM65")
    }
}
