package app.mediabutton

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.debug
import app.diagnostics.DeviceFeatures

/**
 * Wired headset plugged in or out (ACTION_HEADSET_PLUG): pulling the headset out releases a PTT
 * its button still holds.
 */
class HeadsetPlugReceiver(private val features: DeviceFeatures) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // "state" is 1 when a headset is plugged in and 0 when it is pulled out.
        val state = intent?.getIntExtra("state", -1)
        debug { "onReceive headset state=$state" }
        if (state == 0 && features.isPttOn()) {
            features.onPttUp(2)
        }
    }
}
