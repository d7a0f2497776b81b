package app.keys

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import com.dream.api.infc.SideKeyListener
import com.dream.api.infc.SideKeyManager
import com.dream.api.manager.SDKManager

/**
 * Key receiver for the radios of the vendor SDK: their side keys come through the SDK's side key
 * manager (PTT 1001, top key 1002, channel knob 1006), so key events from the activity are left to
 * other handlers.
 */
class PdcKeyReceiver(private val features: DeviceFeatures) : HardwareKeyReceiver, SideKeyListener {

    private var sideKeyManager: SideKeyManager? = null

    override fun register(context: Context) {
        AutoTagLogger.debug { "register" }
        SDKManager.init(context)
        val manager = SDKManager.getCommonManager().getSideKeyManager()
        manager?.addSideKeyListener(this)
        sideKeyManager = manager
    }

    override fun unregister() {
        sideKeyManager?.removeSideKeyListener(this)
        sideKeyManager = null
    }

    override fun unsolKeyStatus(keyCode: Int, statusCode: Int) {
        AutoTagLogger.debug { "unsolKeyStatus code=$keyCode op=$statusCode" }
        when (keyCode) {
            // PTT key: 0 press, 1 release
            1001 -> when (statusCode) {
                0 -> features.pttOn()
                1 -> features.pttOff()
            }
            // top key raises the emergency on press
            1002 -> if (statusCode == 0) features.toggleEmergency(true)
            // channel knob: 5 up, 6 down
            1006 -> when (statusCode) {
                5 -> features.channelUp()
                6 -> features.channelDown()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onPause() {
    }

    companion object {
        val supportedModels: Array<String> = arrayOf("PNC380", "PNC460", "PNC380D", "PDC680", "PDC760",
                "PTC680", "PTC760", "PNC560", "PDM680", "ST-10Duo", "HYT-P50", "HYT-P50 Pro",
                "P50_PRO")
    }
}
