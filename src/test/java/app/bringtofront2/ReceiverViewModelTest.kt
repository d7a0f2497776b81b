package app.bringtofront2

import android.content.Intent
import android.os.Looper
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mute button picker's receiver (BringToFrontDialog's view model): a cleared picker hears no more key intents. */
@RunWith(FlexTestRunner::class)
class ReceiverViewModelTest {

	private val app = RuntimeEnvironment.getApplication()
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun theRegisteredModelStopsReceivingWhenClearedAfterASecondModel() {
		val first = ReceiverViewModel(app).also { idle() }
		// a second picker, opened while the first is, registers nothing; it is cleared first
		ReceiverViewModel(app).also { idle() }.unregisterReceiver()
		first.unregisterReceiver()
		idle()
		app.sendBroadcast(Intent("com.norvivex.intent.action.BT_PTT_DOWN"))
		idle()
		assertFalse(first.receivedSubject.hasValue())
	}
}
