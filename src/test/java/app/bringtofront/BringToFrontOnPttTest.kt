package app.bringtofront

import android.content.Intent
import android.view.WindowManager
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * 'Bring to foreground on PTT': with the setting on, a PTT key pressed while alice's main screen is in
 * the background brings the main screen to the front once her voice goes out (the audio service tells
 * the service's audio-state listeners, PttForegroundPlugin's among them); a settings screen open then is kept on.
 */
@RunWith(FlexTestRunner::class)
class BringToFrontOnPttTest : SignInSteps() {

	@Test
	fun aPttWhileTheMainScreenIsInTheBackgroundBringsItToTheFront() {
		openMainScreen("alice")
		enabledFeature(PttForegroundPlugin::class.java)
		GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("bring_to_foreground_on_ptt", true).commit()
		mainScreen!!.pause().stop()
		shadowOf(app).clearNextStartedActivities()
		val launch = GlobalContext.get().get<ComponentRegistry>().createLoginIntent(app).component
		PeerLink(server, "bob").use { bob ->
			app.sendBroadcast(Intent("android.intent.action.PTT.down"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			val opened = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } }
			assertTrue(opened!!.getBooleanExtra("release_keyguard", false))
			app.sendBroadcast(Intent("android.intent.action.PTT.up"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
		mainScreen!!.destroy()
		mainScreen = null
	}

	/** The settings screen, registered with the keyguard manager, gets the keep-screen-on flag on a PTT press. */
	@Test
	fun aPttKeepsTheOpenSettingsScreenOn() {
		openMainScreen("alice")
		enabledFeature(PttForegroundPlugin::class.java)
		GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("bring_to_foreground_on_ptt", true).commit()
		val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
		app.sendBroadcast(Intent("android.intent.action.PTT.down"))
		assertNotNull(waitFor(10) { settings.window.attributes.takeIf { it.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 } })
		app.sendBroadcast(Intent("android.intent.action.PTT.up"))
	}
}
