/*
 * Turns hardware key broadcasts into calls on a DeviceFeatures instance. onReceive switches on the
 * intent action: the push-to-talk key and function key 1 map straight to actions, while the
 * channel keys depend on the device model. On models matched by LONG_PRESS_DEVICES, a press only
 * records pressStartTime and logs. The matching release then picks a channel step or a call
 * request by hold length. Other models step the channel on press and ignore the release. The
 * press/release pairing depends on both broadcasts reaching this same receiver instance in order,
 * because the timestamp lives in one field.
 */
package app.keyevents2

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelMatchesAny

/**
 * Maps function-key and channel-key broadcasts to device actions. On long-press models the
 * channel keys act on release: a hold longer than 2000 ms triggers a call request instead.
 */
class FunctionKeyReceiver(private val actions: DeviceFeatures) : BaseIntentReceiver() {

    /**
     * Shared by both channel keys, so a release is timed from the most recent press of either key.
     * A release with no earlier press measures from 0, so the delta equals the full clock value
     * and is always above 2000.
     */
    private var pressStartTime = 0L
    override fun intentFilters(): Array<String> {
        return FILTER_ACTIONS
    }

    /**
     * A null intent or an action with no branch falls through the when and does nothing beyond the
     * log line.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "=> onReceive intent=$intent" }
        when (intent?.action) {
            "android.intent.action.FUNCTION_KEY_RELEASED" -> actions.onPttUp()
            "android.intent.action.FUNCTION_KEY1_RELEASED" -> actions.toggleEmergencyUp()
            "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED" -> actions.toggleEmergency(true)
            "android.intent.action.channelup.press" -> {
                // Stamped on every model, though only the long-press branch of the release reads
                // it.
                pressStartTime = System.currentTimeMillis()
                if (!modelMatchesAny(LONG_PRESS_DEVICES)) {
                    AutoTagLogger.debug { "regular channelUp" }
                    actions.onChannelUp()
                } else {
                    AutoTagLogger.debug { "waiting for channelup.release timeout=2000 ..." }
                }
            }
            "android.intent.action.channelup.release" -> {
                // Example: press at 10000 ms and release at 12500 ms gives delta 2500, which is a
                // call request. Release at 12000 ms gives exactly 2000, which is not above the
                // limit and so counts as a short press.
                val delta = System.currentTimeMillis() - pressStartTime
                // On other models the release does nothing, because the channel already moved on
                // press.
                if (modelMatchesAny(LONG_PRESS_DEVICES)) {
                    if (delta > 2000L) {
                        AutoTagLogger.debug { "channelup.release callRequest delta=$delta" }
                        actions.toggleCallRequest(true)
                    } else {
                        AutoTagLogger.debug { "channelup.release channelUp delta=$delta" }
                        actions.onChannelUp()
                    }
                }
            }
            "android.intent.action.channeldown.press" -> {
                pressStartTime = System.currentTimeMillis()
                if (!modelMatchesAny(LONG_PRESS_DEVICES)) {
                    AutoTagLogger.debug { "regular channelDown" }
                    actions.onChannelDown()
                } else {
                    AutoTagLogger.debug { "waiting for channeldown.release timeout=2000 ..." }
                }
            }
            "android.intent.action.channeldown.release" -> {
                // Same timing as channel up, but a long hold here asks for an emergency call
                // instead of a plain call.
                val delta = System.currentTimeMillis() - pressStartTime
                if (modelMatchesAny(LONG_PRESS_DEVICES)) {
                    if (delta > 2000L) {
                        AutoTagLogger.debug { "channeldown.release emergencyCallRequest delta=$delta" }
                        actions.toggleEmergencyCallRequest(true)
                    } else {
                        AutoTagLogger.debug { "channeldown.release channelDown delta=$delta" }
                        actions.onChannelDown()
                    }
                }
            }
            "android.intent.action.FUNCTION_KEY1_LONG_PRESSED" -> {
                // Function key 1 acts only on down and release, so a long-press broadcast is only
                // logged.
                AutoTagLogger.debug { "ignore intent=$intent" }
            }
            "android.intent.action.FUNCTION_KEY_DOWN_PRESSED" -> actions.onPttDown()
        }
    }

    companion object {
        /**
         * Each string must equal a branch label in onReceive exactly, including case, to have any
         * effect.
         */
        private val FILTER_ACTIONS = arrayOf(
                "android.intent.action.FUNCTION_KEY_LONG_PRESSED",
                "android.intent.action.FUNCTION_KEY_DOWN_PRESSED",
                "android.intent.action.FUNCTION_KEY_SHORT_PRESSED",
                "android.intent.action.FUNCTION_KEY_RELEASED",

                "android.intent.action.FUNCTION_KEY1_LONG_PRESSED",
                "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED",
                "android.intent.action.FUNCTION_KEY1_SHORT_PRESSED",
                "android.intent.action.FUNCTION_KEY1_RELEASED",

                "android.intent.action.channelup.press",
                "android.intent.action.channelup.release",
                "android.intent.action.channeldown.press",
                "android.intent.action.channeldown.release")

        /**
         * Both names also appear in DEVICE_MODELS.
         */
        private val LONG_PRESS_DEVICES = arrayOf(
                "Core-X5",
                "Core-Z5")
        val DEVICE_MODELS = arrayOf(
                "Core-M5",
                "Core-X",
                "Action-X3",
                "Trekker-X4",
                "Core-T4",
                "Core-X4",
                "Core-X5",
                "Core-Z5",
                "Stellar-M6"
        )
    }
}
