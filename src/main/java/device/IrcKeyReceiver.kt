/*
 * Routes key broadcasts for push-to-talk, SOS and the channel knob to a DeviceFeatures handler,
 * logging each intent as it arrives. intentFilters returns the six actions to register, and
 * deviceModels holds the single model name for this receiver.
 */
package device

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class IrcKeyReceiver(
	private val handler: DeviceFeatures
) : BaseIntentReceiver() {

	override fun onReceive(
		context: Context, intent: Intent?
	) {
		AutoTagLogger.debug { "onReceive intent=$intent" }
		when (intent?.action) {
			DOWN_PTT_ACTION -> handler.onPttDown()
			// Knob add calls onChannelDown and knob sub calls onChannelUp; an unmatched or null
			// action does nothing after the log.
			DOWN_KNOB_ADD_ACTION -> handler.onChannelDown()
			DOWN_KNOB_SUB_ACTION -> handler.onChannelUp()
			// SOS down passes true while SOS up calls toggleEmergencyUp, so both edges reach the
			// handler.
			DOWN_SOS_ACTION -> handler.toggleEmergency(true)
			UP_PTT_ACTION -> handler.onPttUp()
			UP_SOS_ACTION -> handler.toggleEmergencyUp()
		}
	}

	override
	fun intentFilters() = filterActions

	companion object {
		private const val DOWN_PTT_ACTION = "android.intent.action.PTT.down"
		private const val UP_PTT_ACTION = "android.intent.action.PTT.up"
		private const val DOWN_SOS_ACTION = "android.intent.action.SOS.down"
		private const val UP_SOS_ACTION = "android.intent.action.SOS.up"
		private const val DOWN_KNOB_ADD_ACTION = "com.android.knob.add"
		private const val DOWN_KNOB_SUB_ACTION = "com.android.knob.sub"

		private val filterActions = arrayOf(
			DOWN_PTT_ACTION, UP_PTT_ACTION, DOWN_SOS_ACTION, UP_SOS_ACTION, DOWN_KNOB_ADD_ACTION,
			DOWN_KNOB_SUB_ACTION
		)

		val deviceModels = arrayOf(
			"IRC380"
		)
	}
}
