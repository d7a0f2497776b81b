/*
 * Maps volume-down and pound presses to push-to-talk down and up calls, but only for keys the
 * controller enabled. register copies the enablement flags into keyStates, so both keys stay
 * unhandled until it has run. onKeyDown and onKeyUp check that map and return whether they
 * consumed the event.
 */
package app.keys6

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class KeyHandler(private val controller: DeviceFeatures) : HardwareKeyReceiver {

	// Key code (25 volume down, 18 pound) -> whether the key is handled
	private val keyStates = linkedMapOf(25 to false, 18 to false)

	/**
	 * These label objects give the debug logger a fixed tag without building a new lambda per
	 * call.
	 */
	private object OnCreateLabel : () -> String { override fun invoke() = "onCreate" }

	override fun register(ctx: Context) {
		AutoTagLogger.debug(OnCreateLabel)
		// The flags are read again on each register, so changed settings take effect the next time
		// it runs.
		keyStates[25] = controller.isVolumeDownKeyEnabled()
		keyStates[18] = controller.isPoundKeyEnabled()
	}

	override fun unregister() {
	}

	private object OnKeyDownLabel : () -> String {
		override operator fun invoke() = "onKeyDown"
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		var consumed = false
		// Codes missing from the map give null, so any other key passes through unconsumed.
		if (keyStates[keyCode] == true) {
			AutoTagLogger.debug(OnKeyDownLabel)
			controller.onPttDown()
			consumed = true
		}
		return consumed
	}

	private object OnKeyUpLabel : () -> String {
		override operator fun invoke() = "onKeyUp"
	}

	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		var consumed = false
		// Same check as onKeyDown, so a key enabled at press time also gets its release handled.
		if (keyStates[keyCode] == true) {
			AutoTagLogger.debug(OnKeyUpLabel)
			controller.onPttUp()
			consumed = true
		}
		return consumed
	}

	override fun onPause() {
	}

}
