/*
 * Turns presses of key codes 134, 136 and 242 into push-to-talk down and up calls, consuming those
 * events and passing all others through. It needs no setup: register, unregister and onPause do
 * nothing.
 */
package app.privaren

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class HardwareKeyHandler(
	private val controller: DeviceFeatures
) : HardwareKeyReceiver {

	companion object {
		@JvmField
		val models = arrayOf("R80")
	}

	override fun register(ctx: Context) {
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		// Every key event is logged before matching, whether or not it is handled.
		AutoTagLogger.debug {
			"onKeyDown keyCode=$keyCode keyEvent=$event"
		}
		var consumed = false
		when (keyCode) {
			134,
			136,
			242 -> {
				controller.onPttDown()
				consumed = true
			}
		}
		return consumed
	}

	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		AutoTagLogger.debug {
			"onKeyUp keyCode=$keyCode keyEvent=$event"
		}
		var consumed = false
		// Must list the same codes as onKeyDown, so each push-to-talk down gets its matching up.
		when (keyCode) {
			134,
			136,
			242 -> {
				controller.onPttUp()
				consumed = true
			}
		}
		return consumed
	}

	override fun onPause() {
	}

	override fun unregister() {
	}

}
