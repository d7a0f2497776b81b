package app.keys

import app.analytics.AutoTagLogger
import com.dream.api.constant.KeyCode
import com.dream.api.infc.SideKeyListener

/**
 * Routes raw side key callbacks to DeviceFeatures; unlisted key or status codes are ignored
 * without any action.
 */
internal class SideKeyStatusListener(private val owner: HyteraApiWrapper) : SideKeyListener {
    @Override
    public override fun unsolKeyStatus(keyCode: Int /* = kotlin.Int */,
                                                 statusCode: Int /* = kotlin.Int */) {
        AutoTagLogger.debug("${HyteraApiWrapper.TAG}") { "onReceive code=" + keyCode + " op=" + statusCode + " hc=" + owner.hashCode() }
        // Hytera side key codes with their operation codes
        when (keyCode) {
            // The PTT key: status 0 for press and 1 for release.
            KeyCode.KEYCODE_PTT -> when (statusCode) {
                0 -> owner.features.onPttDown()
                1 -> owner.features.onPttUp()
            }
            KeyCode.KEYCODE_SOS -> when (statusCode) {
                // The top key raises the emergency on status 0; other statuses are dropped.
                0 -> owner.features.toggleEmergency(true)
            }
            // The channel knob: status 5 steps up and 6 steps down.
            KeyCode.KEYCODE_CHANNEL_CHANGE_BUTTON -> when (statusCode) {
                5 -> owner.features.onChannelUp()
                6 -> owner.features.onChannelDown()
            }
        }
    }
}
