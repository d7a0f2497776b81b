package app.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBuild
import java.util.Collections

/**
 * The PTT state on a radio's LED: on a model whose LEDs are switched by intents, the main service's
 * LED listener turns the red LED on while alice holds the floor in her channel (granted by the
 * server stand-in) and off again when she lets it go. The LED intents go out guarded by the app's
 * broadcast permission: the radio's LED service, which holds it, hears them, another app does not.
 */
@RunWith(FlexTestRunner::class)
class PttLedTest : SignInSteps() {

	/** The LED actions a receiver registered with [permission] hears. */
	private fun ledReceiver(permission: String?): List<String> {
		val heard = Collections.synchronizedList(ArrayList<String>())
		val filter = IntentFilter().apply { listOf("com.dfl.redled.on", "com.dfl.redled.off", "com.dfl.greenled.on", "com.dfl.greenled.off").forEach(::addAction) }
		app.registerReceiver(object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				heard.add(intent.action!!)
			}
		}, filter, permission, null)
		return heard
	}

	@Test
	fun talkingLightsTheRedLed() {
		ShadowBuild.setModel("T192")
		val led = ledReceiver("com.norvivex.flex.BROADCASTS.FROM_FLEX")
		val otherApp = ledReceiver(null)
		openMainScreen("alice")
		host.pttManager.setPttRequested(true, 0)
		assertNotNull(waitFor(10) { led.toList().takeIf { it.takeLast(2) == listOf("com.dfl.greenled.off", "com.dfl.redled.on") } })
		host.pttManager.setPttRequested(false, 0)
		assertNotNull(waitFor(10) { led.toList().takeIf { it.lastIndexOf("com.dfl.redled.off") > it.lastIndexOf("com.dfl.redled.on") } })
		assertEquals(emptyList<String>(), otherApp.toList())
	}
}
