package app.diagnostics

import android.content.Intent
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Keys that another app (or the device's key service) broadcasts to the app's manifest receiver
 * reach ReceiverHelper's key members once alice is signed in: the PTT intents take and give back
 * the floor in her channel, as bob sees it, and the channel-down intent moves her to the next channel.
 */
@RunWith(FlexTestRunner::class)
class DeviceKeysTest : SignInSteps() {

	@Test
	fun anotherAppsPttIntentsTakeAndGiveBackTheFloor() {
		openMainScreen("alice")
		PeerLink(server, "bob").use { bob ->
			app.sendBroadcast(Intent("android.intent.action.PTT.down"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			app.sendBroadcast(Intent("android.intent.action.PTT.up"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
	}

	@Test
	fun anotherAppsChannelIntentMovesToTheNextChannel() {
		openMainScreen("alice")
		assertEquals(1, server.channelOf("alice"))
		app.sendBroadcast(Intent("android.intent.action.CHANNELDOWN.down"))
		assertEquals(2, waitFor(10) { server.channelOf("alice")?.takeIf { it != 1 } })
	}
}
