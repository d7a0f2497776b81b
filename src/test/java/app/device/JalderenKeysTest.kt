package app.device

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The PTT, SOS and channel keys of a Jalderen phone: the device selector picks jalderen.PttReceiver
 * for the model, and the keys' broadcasts reach the device features.
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class JalderenKeysTest {

    private val context = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private val features = recordingFeatures(calls)

    private fun send(action: String) {
        context.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keysOfAJalderenPhoneDrivePttSosAndChannels() {
        ShadowBuild.setModel("S900")
        shadowOf(context).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<NorvivexApiBroadcastReceiverWrapper>().forEach(context::unregisterReceiver)
        val receiver = DeviceSelector(features, { true }, { true }).getReceiver() as HardwareBroadcastReceiver
        receiver.attach(context)

        send("android.intent.action.PTT.down")
        send("android.intent.action.PTT.up")
        send("android.intent.action.BSOS.down")
        send("android.intent.action.BSOS.up")
        send("android.intent.action.pttUp.down")
        send("android.intent.action.pttDown.down")
        receiver.detach(context)

        assertEquals(
            listOf("onPttDown(0)", "onPttUp(0)", "toggleEmergency(true, 0)", "toggleEmergencyUp()", "onChannelDown(0)", "onChannelUp(0)"),
            calls.filterNot { it.startsWith("handle") || it.startsWith("observe") }
        )
    }
}
