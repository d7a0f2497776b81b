package app.device

import android.app.Application
import android.view.KeyEvent
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * A Kirisun M50's keys on the main screen: the key router's selector picks KirisunKeyReceiver for
 * the model, and with the side key held volume down steps to the next channel, volume up to the
 * previous one (channel down and channel up in the channel list's terms).
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class KirisunKeysTest {

    private val calls = mutableListOf<String>()

    @Test
    fun theVolumeKeysWithTheSideKeyHeldStepToTheNextAndThePreviousChannel() {
        ShadowBuild.setModel("M50")
        val keys = ReceiverSelector(recordingFeatures(calls)).selectByModel()!!
        fun press(code: Int) {
            keys.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
            keys.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
        }
        keys.onKeyDown(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT))
        press(KeyEvent.KEYCODE_VOLUME_DOWN)
        press(KeyEvent.KEYCODE_VOLUME_UP)
        keys.onKeyUp(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT))
        press(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(listOf("onChannelDown(0)", "onChannelUp(0)"), calls)
    }
}
