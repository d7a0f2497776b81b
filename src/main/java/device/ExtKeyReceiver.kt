/*
 * Maps hardware key broadcasts to DeviceFeatures calls, covering both edges of push-to-talk and
 * SOS plus the channel knob, and logs every intent first. intentFilters returns the nine actions
 * to register, and deviceModels names the model this receiver targets.
 */
package device

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class ExtKeyReceiver(
	private val handler: DeviceFeatures
) : BaseIntentReceiver() {

	override fun onReceive(
		context: Context, intent: Intent?
	) {
		AutoTagLogger.debug { "onReceive intent=$intent" }
		// A null intent yields a null action, which matches no branch, so only the log above runs.
		when (intent?.action) {
			DOWN_PTT_ACTION -> handler.onPttDown()
			// The knob's add action steps the channel down and its sub action steps it up.
			DOWN_KNOB_ADD_ACTION -> handler.onChannelDown()
			DOWN_KNOB_SUB_ACTION -> handler.onChannelUp()
			DOWN_SOS_ACTION -> handler.toggleEmergency(true)
			// Keys one, two and three are registered in filterActions but only produce a debug log
			// and reach no handler method.
			DOWN_KEY_ONE_ACTION,
			DOWN_KEY_TWO_ACTION,
			DOWN_KEY_THREE_ACTION -> AutoTagLogger.debug {
				"<=onReceive not mapped action=${intent?.action}"
			}
			UP_PTT_ACTION -> handler.onPttUp()
			UP_SOS_ACTION -> handler.toggleEmergencyUp()
		}
	}

	override fun intentFilters() =
		filterActions

	companion object {
		private const val DOWN_PTT_ACTION = "android.intent.action.PTT.down"
		private const val UP_PTT_ACTION = "android.intent.action.PTT.up"
		private const val DOWN_KEY_ONE_ACTION = "com.android.extKey.one.down"
		private const val DOWN_KEY_TWO_ACTION = "com.android.extKey.two.down"
		private const val DOWN_KEY_THREE_ACTION = "com.android.extKey.three.down"
		private const val DOWN_SOS_ACTION = "android.intent.action.SOS.down"
		private const val UP_SOS_ACTION = "android.intent.action.SOS.up"
		private const val DOWN_KNOB_ADD_ACTION = "com.android.knob.add"
		private const val DOWN_KNOB_SUB_ACTION = "com.android.knob.sub"

		private val filterActions = arrayOf(
			DOWN_PTT_ACTION,
			UP_PTT_ACTION,
			DOWN_SOS_ACTION,
			UP_SOS_ACTION,
			DOWN_KNOB_ADD_ACTION,
			DOWN_KNOB_SUB_ACTION,
			DOWN_KEY_ONE_ACTION,
			DOWN_KEY_TWO_ACTION,
			DOWN_KEY_THREE_ACTION
		)

		val deviceModels = arrayOf(
			"RPH4"
		)
	}
}
