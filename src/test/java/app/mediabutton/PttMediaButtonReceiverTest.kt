package app.mediabutton

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import org.robolectric.RuntimeEnvironment
import app.device.recordingFeatures
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The headset media button presses PTT (as media button source 2); a disabled option ignores it. */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class PttMediaButtonReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun press() = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
        Intent.EXTRA_KEY_EVENT,
        KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)
    )

    @Test
    fun headsetButtonPressesPtt() {
        val calls = mutableListOf<String>()
        PttMediaButtonReceiver(recordingFeatures(calls), { true }, { false }).onReceive(context, press())
        assertEquals(listOf("isPttOn()", "onPttDown(2)"), calls)
    }

    @Test
    fun buttonIsIgnoredWhenTheOptionIsOff() {
        val calls = mutableListOf<String>()
        PttMediaButtonReceiver(recordingFeatures(calls), { false }, { false }).onReceive(context, press())
        assertEquals(emptyList<String>(), calls)
    }
}
