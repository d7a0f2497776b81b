package device

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Maps PTT, left, right and SOS broadcasts to handler calls; SOS release is never reported.
 */
class ButtonKeyReceiver(
	private val handler: DeviceFeatures
) : BaseIntentReceiver() {

	override fun onReceive(context: Context, intent: Intent?) {
		// A null intent or an unregistered action is ignored.
		when (intent?.action) {
			DOWN_PTT_ACTION -> handler.onPttDown()
			UP_PTT_ACTION -> handler.onPttUp()
			// toggleEmergencyUp is never called here, so a handler waiting for the release stays in the
			// pressed state.
			DOWN_SOS_ACTION -> handler.toggleEmergency(true)// sos up not implemented
			DOWN_KEY_LEFT_ACTION -> handler.onChannelUp()
			DOWN_KEY_RIGHT_ACTION -> handler.onChannelDown()
		}
	}

	override
	fun intentFilters() = filterActions

	companion object {
		private const val DOWN_PTT_ACTION = "android.intent.action.PTT.down"
		private const val UP_PTT_ACTION = "android.intent.action.PTT.up"
		private const val DOWN_KEY_LEFT_ACTION = "android.intent.action.left.down"
		private const val DOWN_KEY_RIGHT_ACTION = "android.intent.action.right.down"
		private const val DOWN_SOS_ACTION = "android.intent.action.SOS.down"

		/**
		 * Each action handled in onReceive must appear here to be delivered.
		 */
		private val filterActions = arrayOf(
			DOWN_PTT_ACTION, UP_PTT_ACTION,
			DOWN_KEY_LEFT_ACTION, DOWN_KEY_RIGHT_ACTION,
			DOWN_SOS_ACTION // up sos not implemented
		)

		/**
		 * Model names listed as devices for this receiver.
		 */
		val deviceModels = arrayOf(
			"S100", "PU1Z", "S300"
		)
	}
}
