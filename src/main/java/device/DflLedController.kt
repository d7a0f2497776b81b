/*
 * Drives a red and a green LED by broadcasting on/off intents through the injected sendBroadcast
 * function. release turns both LEDs off, setListener switches them for a color, and isSupported
 * checks the device model against supportedModels with prefixMatchesAny.
 */
package device

import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.LedColor
import app.device.MediaController
import app.ui.support.prefixMatchesAny

class DflLedController(
	private val sendBroadcast: (Intent) -> Unit
) : MediaController {
	override fun release() {
		AutoTagLogger.debug { "clearColor" }
		val intent = Intent()
		intent.action = "com.dfl.greenled.off"
		sendBroadcast(intent)
		intent.action = "com.dfl.redled.off"
		sendBroadcast(intent)
	}

	// The LED intents depend on the color's position in LedColor; other colors send nothing further
	override fun setListener(color: LedColor) {
		AutoTagLogger.debug { "setColor color=$color" }
		Intent().apply {
			// Ordinal 0 sends red off then green on, and ordinal 1 sends green off then red on.
			// Ordinal 4 sends green off and returns before the second intent.
			action = when (color.ordinal) {
				0 -> "com.dfl.redled.off"
				1, 4 -> "com.dfl.greenled.off"
				else -> return
			}
			sendBroadcast(this)
		}
		Intent().apply {
			action = when (color.ordinal) {
				0 -> "com.dfl.greenled.on"
				1 -> "com.dfl.redled.on"
				else -> return
			}
			sendBroadcast(this)
		}
	}

	override fun isSupported(): Boolean {
		AutoTagLogger.debug { "correspondsModel ${prefixMatchesAny(supportedModels)}" }
		return prefixMatchesAny(supportedModels)
	}

	companion object {
		val supportedModels = arrayOf(
			"T192", "T196", "T199", "T520", "T522A", "T529A", "T620", "T640A"
		)
	}

}
