package app.device

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper

/**
 * PTT and SOS from the hardware keys of a radio: the device selector picks the key receiver of the
 * device model, the service attaches it, and the keys' broadcasts reach the device features.
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class HardwareKeyBroadcastTest {

    private val context = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private val features = recordingFeatures(calls)

    private fun send(action: String) {
        context.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keysOfATeloxRadioDrivePttAndSos() {
        ShadowBuild.setModel("TELOX_TE320")
        // Robolectric builds the manifest's receivers once, before the model is set; on the radio the
        // manifest's wrapper, built per broadcast, ignores this model's keys.
        shadowOf(context).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<NorvivexApiBroadcastReceiverWrapper>().forEach(context::unregisterReceiver)
        val receiver = DeviceSelector(features, { true }, { true }).getReceiver() as HardwareBroadcastReceiver
        receiver.attach(context)

        send("android.intent.action.PTT.down")
        send("android.intent.action.PTT.up")
        send("android.intent.action.SOS.down")
        send("android.intent.action.CHANNELDOWN")
        receiver.detach(context)
        send("android.intent.action.PTT.down")

        assertEquals(
            listOf("onPttDown(0)", "onPttUp(0)", "toggleEmergency(true, 0)", "onChannelDown(0)"),
            calls.filterNot { it.startsWith("handle") }
        )
    }

    /** A CM65's emergency key, pressed and released, raises SOS and then lets it go. */
    @Test
    fun theEmergencyKeyOfACm65RaisesAndReleasesSos() {
        ShadowBuild.setModel("CM65")
        val receiver = DeviceSelector(features, { true }, { true }).getReceiver()!!

        receiver.onReceive(context, Intent("com.cybertel.android.keyevent.KEY_EMER_PRESS"))
        receiver.onReceive(context, Intent("com.cybertel.android.keyevent.KEY_EMER_RELEASE"))

        assertEquals(listOf("toggleEmergency(true, 0)", "toggleEmergencyUp()"), calls.filterNot { it.startsWith("handle") })
    }

    /** The HK1 key, heard by the generic hardware key receiver: its press and its release reach PTT as a pair. */
    @Test
    fun theHk1KeyPressesAndReleasesPtt() {
        ShadowBuild.setModel("unknown-model")
        val receiver = DeviceSelector(features, { true }, { true }).selectWithoutModel(false)
            .filterIsInstance<HardwareBroadcastReceiver>().first { it.receiver is keys2.HardwareKeyReceiver }
        receiver.attach(context)

        send("android.intent.action.HK1.down")
        send("android.intent.action.HK1.up")
        receiver.detach(context)

        assertEquals(listOf("onPttDown(0)", "onPttUp(0)"), calls.filterNot { it.startsWith("handle") })
    }

    @Test
    fun anUnknownModelGetsTheGenericReceivers() {
        ShadowBuild.setModel("unknown-model")
        val selector = DeviceSelector(features, { true }, { true })
        assertNull(selector.getReceiver())
        assertEquals(6, selector.selectWithoutModel(false).size)
        assertEquals(0, selector.selectWithoutModel(true).size)
    }
}
