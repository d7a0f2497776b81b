/*
 * Sends LED colour requests from the media-controller interface to a sysfs LED controller. That
 * controller is created lazily, on the first setListener or release call. Support depends on
 * whether the device model matches the key receiver's model list.
 */
package app.display

import app.analytics.AutoTagLogger
import app.device.LedColor
import app.device.LedColorTarget
import app.device.MediaController
import app.indicator.SysfsLedController
import app.keys2.KeyBroadcastReceiver
import app.ui.support.modelMatchesAny

class ColorManager : MediaController {

	private val colorDelegate: LedColorTarget by lazy(::SysfsLedController)

	override fun release() {
		AutoTagLogger.debug { "clearColor" }
		colorDelegate.clear()
	}

	override fun isSupported(): Boolean {
		AutoTagLogger.debug { "correspondsModel ${modelMatchesAny(KeyBroadcastReceiver.deviceModels)}" }
		return modelMatchesAny(KeyBroadcastReceiver.deviceModels)
	}

	override fun setListener(color: LedColor) {
		AutoTagLogger.debug { "setColor color=$color" }
		colorDelegate.setColor(color)
	}
}
