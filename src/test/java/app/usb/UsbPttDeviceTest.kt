package app.usb

import app.device.recordingFeatures
import app.usb.UsbPttDevice.Companion.onRawEvent
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The USB PTT accessory's key codes: PTT, SOS, and the second PTT key, which talks as well while no
 * call request is assigned to it; unknown codes do nothing.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class UsbPttDeviceTest {

    @Test
    fun keyCodesDrivePttAndSos() {
        val calls = mutableListOf<String>()
        val device = UsbPttDevice(recordingFeatures(calls))
        listOf("4631", "4644", "4555", "4544", "6631", "6664", "1234").forEach { device.onRawEvent(it.toByteArray()) }
        assertEquals(
            listOf("onPttDown(0)", "onPttUp(0)", "toggleEmergency(true, 0)", "toggleEmergencyUp()", "onPttDown(0)", "onPttUp(0)"),
            calls.filterNot { it.endsWith("Mapping()") }
        )
    }
}
