package app.keys

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

/**
 * Key receiver for the radios of the vendor SDK: their side keys come through the SDK's side key
 * manager, which [HyteraApiWrapper] listens to (PTT 1001, top key 1002, channel knob 1006), and the
 * wrapper reports the app's call status to the radio; key events from the activity are left to
 * other handlers.
 */
class PdcKeyReceiver(features: DeviceFeatures) : HardwareKeyReceiver {

    private val hytera = HyteraApiWrapper(features)

    override fun register(context: Context) {
        AutoTagLogger.debug { "register" }
        hytera.start(context)
    }

    override fun unregister() {
        hytera.stop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onPause() {
    }

    companion object {
        val supportedModels: Array<String> = HyteraApiWrapper.SUPPORTED_MODELS
    }
}
