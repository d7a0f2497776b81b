package app.call5

import android.view.View
import android.widget.TextView
import app.di.AppComponentHolder
import app.di.MessageType
import app.provider.UserManager
import app.videocall.VideoCallFeature
import call.session.CallSessionApi
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A video call between dave (the app) and bob (a second link answering with the video call notices): dave
 * calls bob from the video call entry the feature offers for him, the call dialog shows bob; bob's side
 * rings and answers, both move into the call's channel and the video screen opens; bob's hang-up brings dave
 * back.
 */
@RunWith(FlexTestRunner::class)
class VideoCallTest : SignInSteps() {

	private var bob: PeerLink? = null
	private var lastPing = 0L

	@After
	fun closeBob() {
		bob?.close()
		waitFor(2) { null }
	}

	private val session get() = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

	private fun PeerLink.takeNotice(type: String) =
		take(MessageType.Notification, 0) { NorvivexProto.Notification.parseFrom(it).let { n -> n.type == type && n.actor == 4 } }

	/** bob's client while the call runs: it pings dave every second. */
	private fun PeerLink.keepUp() {
		if (System.currentTimeMillis() - lastPing > 1000) {
			notify("VIDEO_NORVIVEX_CALL_PING", 4)
			lastPing = System.currentTimeMillis()
		}
	}

	/** dave signed in with bob online (his position known); the call dialog as the app opened it. */
	private fun signIn(): MainDrawerActivity {
		server.restState.positions[2] = JsonObject().apply {
			addProperty("id", 1); addProperty("user_id", 2); addProperty("lat", 52.5); addProperty("lon", 13.4)
			addProperty("created_ms", System.currentTimeMillis())
		}
		bob = PeerLink(server, "bob")
		return openMainScreen("dave").first
	}

	private fun callDialog(main: MainDrawerActivity): TTVideoCallDialog {
		var screen: FlexDialogActivity? = null
		return waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { screen = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup().get() }
			(main.supportFragmentManager.fragments + (screen?.supportFragmentManager?.fragments ?: emptyList()))
				.filterIsInstance<TTVideoCallDialog>().firstOrNull { it.isResumed }
		}!!
	}

	/** dave calls bob from the video call entry for him; bob rings and answers: the call is active. */
	private fun callAnswered(main: MainDrawerActivity, peer: PeerLink): Int {
		val feature = enabledFeature(VideoCallFeature::class.java)
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		val target = waitFor(20) { users.getUser(2)?.takeIf { it.online && it.locationValid } }!!
		feature.getNavEntries(target).first { it.title == R.string.action_user_video_call_title }.attachContext(main)
		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_INCOMING_CALL") })
		peer.notify("VIDEO_NORVIVEX__OUTGOING_RINGING", 4)
		peer.notify("VIDEO_NORVIVEX_CALL_START", 4)
		val channel = waitFor(15) { peer.keepUp(); server.channelOf("dave")?.takeIf { it > 2 } }
		assertNotNull("dave is not in the call's channel", channel)
		assertNotNull(waitFor(10) { peer.keepUp(); session.currentState() as? VideoCallController.ActiveCallState })
		return channel!!
	}

	/** dave hangs up on the video screen the active call opened: bob gets the stop and dave goes back. */
	@Test
	fun hangUpOnTheVideoScreen() {
		val main = signIn()
		val peer = bob!!
		callAnswered(main, peer)
		val intent = waitFor(10) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTVideoActivity::class.java.name } }
		assertNotNull("no video screen", intent)
		val screen = Robolectric.buildActivity(TTVideoActivity::class.java, intent).setup().get()
		screen.findViewById<View>(R.id.ptv_ptt_background_cancel).performClick()
		assertNotNull("bob got no stop", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_CALL_STOP") })
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/** bob video-calls dave: dave's call dialog shows bob calling in, and its accept button answers, so bob gets the call's start. */
	@Test
	fun incomingCallIsAnsweredOnTheDialog() {
		val main = signIn()
		val peer = bob!!
		enabledFeature(VideoCallFeature::class.java)
		peer.notify("VIDEO_NORVIVEX_INCOMING_CALL", 4)
		val dialog = callDialog(main)
		assertEquals("bob", waitFor(5) { dialog.view?.findViewById<TextView>(R.id.textViewRecipientName)?.text?.toString()?.takeIf { it.isNotEmpty() } })
		val incoming = app.getString(R.string.call_dialog_direction_in) + " " + app.getString(R.string.call_dialog_type_video)
		assertEquals(incoming, waitFor(5) { dialog.requireView().findViewById<TextView>(R.id.textViewCallTitle).text.toString().takeIf { it == incoming } })
		assertNotNull("dave's side does not ring", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX__OUTGOING_RINGING") })
		dialog.requireView().findViewById<View>(R.id.cardViewAcceptButtonRoot).performClick()
		assertNotNull("bob got no answer", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_CALL_START") })
	}

	@Test
	fun answeredCallOpensTheVideoScreenAndTheOtherSideHangsUp() {
		val main = signIn()
		val peer = bob!!
		val feature = enabledFeature(VideoCallFeature::class.java)
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		val target = waitFor(20) { users.getUser(2)?.takeIf { it.online && it.locationValid } }!!
		feature.getNavEntries(target).first { it.title == R.string.action_user_video_call_title }.attachContext(main)

		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_INCOMING_CALL") })
		val dialog = callDialog(main)
		assertEquals("bob", waitFor(5) { dialog.view?.findViewById<TextView>(R.id.textViewRecipientName)?.text?.toString()?.takeIf { it.isNotEmpty() } })
		peer.notify("VIDEO_NORVIVEX__OUTGOING_RINGING", 4)
		peer.notify("VIDEO_NORVIVEX_CALL_START", 4)
		val channel = waitFor(15) { peer.keepUp(); server.channelOf("dave")?.takeIf { it > 2 } }
		assertNotNull("dave is not in the call's channel", channel)
		assertEquals(channel, waitFor(10) { peer.keepUp(); server.channelOf("bob")?.takeIf { it == channel } })
		assertNotNull(waitFor(10) { peer.keepUp(); session.currentState() as? VideoCallController.ActiveCallState })

		peer.notify("VIDEO_NORVIVEX_CALL_STOP", 4)
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
	}
}
