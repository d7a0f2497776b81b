package app.device

import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * The PTT state on a radio's LED: on a model whose LEDs are switched by intents, the main service's
 * LED listener turns the red LED on while alice holds the floor in her channel (granted by the
 * server stand-in) and off again when she lets it go.
 */
@RunWith(FlexTestRunner::class)
class PttLedTest : SignInSteps() {

	private fun ledActions() = shadowOf(app).broadcastIntents.map { it.action }.filter { it?.startsWith("com.dfl.") == true }

	@Test
	fun talkingLightsTheRedLed() {
		ShadowBuild.setModel("T192")
		openMainScreen("alice")
		host.pttManager.setPttRequested(true, 0)
		assertNotNull(waitFor(10) { ledActions().takeIf { it.takeLast(2) == listOf("com.dfl.greenled.off", "com.dfl.redled.on") } })
		host.pttManager.setPttRequested(false, 0)
		assertNotNull(waitFor(10) { ledActions().takeIf { it.lastIndexOf("com.dfl.redled.off") > it.lastIndexOf("com.dfl.redled.on") } })
	}
}
