/*
 * Turns camera-key and extension-key broadcasts into DeviceFeatures calls: camera up and down
 * drive push-to-talk, the voice key reads out the channel name, and SOS down passes true to
 * toggleEmergency with no matching release. intentFilters returns the actions to register.
 */
package device

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class CameraKeyReceiver(
	private val handler: DeviceFeatures
) : BaseIntentReceiver() {
	override fun onReceive(context: Context, intent: Intent?) {
		when (intent?.action) {
			UP_PTT_ACTION -> handler.onPttUp()
			DOWN_PTT_ACTION -> handler.onPttDown()
			SOS_ACTION -> handler.toggleEmergency(true)
			DOWN_SECOND_ACTION -> handler.pronounceCurrentChannelName()
			// The two key steps the channel down and the one key steps it up; any other action,
			// including the null action of a null intent, is ignored.
			DOWN_THIRD_ACTION -> handler.onChannelDown()
			DOWN_FOUR_ACTION -> handler.onChannelUp()
		}
	}

	override fun intentFilters() = filterActions

	companion object {
		private const val UP_PTT_ACTION = "com.dfl.a9.camup"
		private const val DOWN_PTT_ACTION = "com.dfl.a9.camdown"
		private const val SOS_ACTION = "android.intent.action.SOS.down"
		private const val DOWN_SECOND_ACTION = "com.android.extKey.voice.down"
		private const val DOWN_THIRD_ACTION = "com.android.extKey.two.down"
		private const val DOWN_FOUR_ACTION = "com.android.extKey.one.down"

		private val filterActions = arrayOf(
			DOWN_PTT_ACTION,
			UP_PTT_ACTION,
			DOWN_FOUR_ACTION,
			DOWN_SECOND_ACTION,
			DOWN_THIRD_ACTION,
			SOS_ACTION,
			SOS_ACTION
		)

		val deviceModels = arrayOf(
			"S200"
		)
	}
}
