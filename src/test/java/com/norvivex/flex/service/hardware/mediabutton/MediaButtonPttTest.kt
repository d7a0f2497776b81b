package com.norvivex.flex.service.hardware.mediabutton

import android.content.Intent
import android.media.session.MediaSession
import android.os.ResultReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import app.util.IntentUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * PTT from a headset's media button: with the PTT media button mode on, the main service holds a
 * media session, and a press of the headset button through it turns PTT on, the next press off.
 */
@RunWith(FlexTestRunner::class)
class MediaButtonPttTest : SignInSteps() {

	/** Hands a headset button press to the session, as the platform's media session service does. */
	private fun MediaSessionCompat.press() {
		val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(mediaSession)
		val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)
		stub.javaClass.getMethod("onMediaButton", String::class.java, Int::class.java, Int::class.java,
			Intent::class.java, Int::class.java, ResultReceiver::class.java)
			.invoke(stub, "android", 0, 1000, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event), 0, null)
	}

	@Test
	fun headsetButtonTogglesPtt() {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("ptt_media_button_mode", "ptt").commit()
		openMainScreen("alice")
		val session = service!!.mediaButtons.mediaSession!!
		val features = GlobalContext.get().get<DeviceFeatures>()

		session.press()
		val afterFirst = waitFor(10) { features.isPttOn().takeIf { it } } ?: features.isPttOn()
		// past the receiver's debounce (200 ms for a key event without a time)
		Thread.sleep(300)
		session.press()
		assertEquals(listOf(true, false), listOf(afterFirst, waitFor(10) { features.isPttOn().takeIf { !it } } ?: features.isPttOn()))
	}

	/**
	 * A headset (remote speaker microphone) PTT press whose button intent is one of the intents picked
	 * on the bring-to-front settings screen goes out as that intent and does not talk.
	 */
	@Test
	fun aPickedButtonIntentGoesOutInsteadOfPtt() {
		val picked = IntentUtils.serializeIntent(Intent("com.norvivex.intent.action.RSM_PTT_DOWN"))
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("ptt_media_button_mode", "ptt")
			.putString("use_hw_intents_bring_to_front_intent", picked).commit()
		openMainScreen("alice")
		val session = service!!.mediaButtons.mediaSession!!
		val features = GlobalContext.get().get<DeviceFeatures>()

		session.press()
		// the press is handled once its intent is out (ReceiverHelper.onPttDown talks or not right after sending it)
		val sent = waitFor(10) { shadowOf(app).broadcastIntents.filter { it.action == "com.norvivex.intent.action.RSM_PTT_DOWN" }.ifEmpty { null } }.orEmpty()
		assertEquals(listOf(app.packageName, false), listOf(sent.singleOrNull()?.`package`, features.isPttOn()))
	}
}
