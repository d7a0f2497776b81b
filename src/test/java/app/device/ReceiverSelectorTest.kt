package app.device

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import app.keys.MeigKeyReceiver
import app.keys.PdcKeyReceiver
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * PTT and SOS from the keys of a keypad handset: the selector picks the model's key receiver, and
 * its key events reach the device features.
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class ReceiverSelectorTest {

    private val calls = mutableListOf<String>()
    private val features = recordingFeatures(calls)

    @Test
    fun keysOfAKeypadHandsetDrivePttAndSos() {
        ShadowBuild.setModel("PNC380S")
        val receiver = ReceiverSelector(features).selectByModel()
        assertTrue(receiver is MeigKeyReceiver)

        receiver!!.onKeyDown(KeyEvent.KEYCODE_F12, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F12))
        receiver.onKeyUp(KeyEvent.KEYCODE_F12, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F12))
        receiver.onKeyDown(KeyEvent.KEYCODE_F2, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2))
        val other = receiver.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))

        assertEquals(listOf("onPttDown(0)", "onPttUp(0)", "toggleEmergency(true, 0)"), calls)
        assertEquals(false, other)
    }

    @Test
    fun aRadioOfTheVendorSdkGetsItsSideKeyReceiver() {
        ShadowBuild.setModel("PDC680")
        val context = RuntimeEnvironment.getApplication()
        // The radio's call service is not on this host: binding to it fails, as on a phone without it.
        shadowOf(context).declareActionUnbindable("com.dream.service.3RD_PARTY_CALL_MANAGER_SERVICE")
        val receiver = ReceiverSelector(features).selectByModel() as PdcKeyReceiver
        // Receivers' export flags are checked as Android 14 checks them for the app's target of 34.
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        try {
            receiver.register(context)
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }

        // The radio's side keys reach the app as the SDK's side key broadcast.
        for ((key, operator) in listOf(1001 to 0, 1001 to 1, 1006 to 5)) {
            context.sendBroadcast(Intent("com.dream.side.key.action").putExtra("keyCode", key).putExtra("operator", operator))
        }
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister()

        assertEquals(listOf("onPttDown(0)", "onPttUp(0)", "onChannelUp(0)"), calls.filterNot { it.startsWith("observe") || it.endsWith("Changes()") })
    }

    @Test
    fun everyDeviceGetsTheGenericReceivers() {
        ShadowBuild.setModel("unknown-model")
        val selector = ReceiverSelector(features)
        assertEquals(null, selector.selectByModel())
        assertEquals(6, selector.createKeyReceivers(false).size)
        assertEquals(1, selector.createKeyReceivers(true).size)
    }
}
