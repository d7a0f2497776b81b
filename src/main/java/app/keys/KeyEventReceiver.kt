/*
 * Turns broadcast key events into calls on a device-features listener: PTT press and release, an
 * SOS press that turns emergency on, and channel up or down. Any other code or operator is
 * ignored.
 */
package app.keys

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import com.dream.api.constant.KeyCode

@Deprecated("")
class KeyEventReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

	init {
		AutoTagLogger.debug { "init" }
	}

	override fun onReceive(context: Context, intent: Intent?) {
		// The -1 defaults fall outside every handled case, so intents missing these extras trigger
		// nothing.
		val code = intent!!.getIntExtra("keyCode", -1)
		val operator = intent.getIntExtra("operator", -1)
		AutoTagLogger.debug { "onReceive code=$code op=$operator" }
		when (code) {
			KeyCode.KEYCODE_PTT -> when (operator) {
				0 -> listener.onPttDown()
				1 -> listener.onPttUp()
			}
			KeyCode.KEYCODE_SOS -> when (operator) {
				0 -> listener.toggleEmergency(true)
			}
			KeyCode.KEYCODE_CHANNEL_CHANGE_BUTTON -> when (operator) {
				5 -> listener.onChannelUp()
				6 -> listener.onChannelDown()
			}
		}
	}

	override fun intentFilters(): Array<String> {
		return arrayOf("com.dream.api.keyEvent")
	}

	private companion object {
	}
}
