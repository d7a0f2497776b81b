/*
 * Broadcast receiver declaring twelve button intent actions, a DOWN and an UP for each of the PTT,
 * SOS and CH keys from both BT and RSM sources; onReceive only logs each intent it gets.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver

class ButtonActionReceiver : BaseIntentReceiver() {

    public override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug {
            "onReceive $intent"
        }
    }

    /**
     * Returns the companion's single shared array, so every receiver instance registers the same
     * actions.
     */
    override fun intentFilters() = actions

    companion object {
        val actions: Array<String>
        init {
            @Suppress("UNUSED_VARIABLE")
            val model = Build.MODEL
            // The companion init runs once, when the class first loads, so this array is built a
            // single time.
            actions = arrayOf(
                "com.norvivex.intent.action.BT_PTT_DOWN",
                "com.norvivex.intent.action.BT_PTT_UP",
                "com.norvivex.intent.action.BT_SOS_DOWN",
                "com.norvivex.intent.action.BT_SOS_UP",
                "com.norvivex.intent.action.BT_CH_DOWN",
                "com.norvivex.intent.action.BT_CH_UP",
                "com.norvivex.intent.action.RSM_PTT_DOWN",
                "com.norvivex.intent.action.RSM_PTT_UP",
                "com.norvivex.intent.action.RSM_SOS_DOWN",
                "com.norvivex.intent.action.RSM_SOS_UP",
                "com.norvivex.intent.action.RSM_CH_DOWN",
                "com.norvivex.intent.action.RSM_CH_UP"
            )
        }
    }
}
