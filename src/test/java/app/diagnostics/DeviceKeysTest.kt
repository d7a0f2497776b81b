package app.diagnostics

import android.content.Intent
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.prefs
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * Keys that another app (or the device's key service) broadcasts to the app's manifest receiver
 * reach ReceiverHelper's key members once alice is signed in: the PTT intents take and give back
 * the floor in her channel, as bob sees it, and the channel-down intent moves her to the next channel.
 * A key intent listed among the bring-to-front actions opens the main screen instead.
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

	@Test
	fun aKeyIntentListedToBringTheAppToTheFrontOpensTheMainScreenInsteadOfMovingTheChannel() {
		openMainScreen("alice")
		GlobalContext.get().get<SettingsStore>().prefs.edit()
			.putBoolean("use_hw_intents_bring_to_front_by_intent", true)
			.putString("use_hw_intents_bring_to_front_intent", "com.example.OPEN;android.intent.action.CHANNELDOWN.down;")
			.commit()
		val launch = GlobalContext.get().get<ComponentRegistry>().createLoginIntent(app).component
		app.sendBroadcast(Intent("android.intent.action.CHANNELDOWN.down"))
		val opened = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } }
		assertNotNull(opened)
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opened!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
		assertEquals(1, server.channelOf("alice"))
	}
}
