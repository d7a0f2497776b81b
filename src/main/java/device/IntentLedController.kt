/*
 * Switches a red and a green LED by sending com.intent broadcasts through the injected
 * sendBroadcast function. release turns both off, setListener sets them from the color's ordinal,
 * and isSupported compares the device model with supportedModels through modelMatchesAny.
 */
package device

import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.LedColor
import app.device.MediaController
import app.ui.support.modelMatchesAny

class IntentLedController(
	private val sendBroadcast: (Intent) -> Unit
) : MediaController {

	override fun release() {
		AutoTagLogger.debug { "clearColor" }
		val intent = Intent()
		intent.action = "com.intent.greenled.off"
		sendBroadcast(intent)
		intent.action = "com.intent.redled.off"
		sendBroadcast(intent)
	}

	// The LED intents depend on the color's position in LedColor; other colors send nothing further
	override fun setListener(color: LedColor) {
		AutoTagLogger.debug { "setColor color=$color" }
		Intent().apply {
			// For ordinal 0 red goes off and green on, and for 1 green goes off and red on. For 4
			// green goes off and the method returns before the second broadcast.
			action = when (color.ordinal) {
				0 -> "com.intent.redled.off"
				1, 4 -> "com.intent.greenled.off"
				else -> return
			}
			sendBroadcast(this)
		}
		Intent().apply {
			action = when (color.ordinal) {
				0 -> "com.intent.greenled.on"
				1 -> "com.intent.redled.on"
				else -> return
			}
			sendBroadcast(this)
		}
	}

	override fun isSupported(): Boolean {
		AutoTagLogger.debug { "correspondsModel ${modelMatchesAny(supportedModels)}" }
		return modelMatchesAny(supportedModels)
	}

	companion object {
		val supportedModels = arrayOf(
			"S200", "T320", "TM-7", "TM-7P", "TM-7Plus", "TM-9", "RPH4", "S380"
		)
	}
}
