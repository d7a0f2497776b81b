package app.ptv

import app.call.log.FeatureContract
import app.context.CallType
import app.context.NavScreen
import app.dorretix.DorreTixController
import app.provider.UserManager
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.di.MessageType
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import android.content.Context
import androidx.core.view.isVisible
import app.audio.PushToTalkVoiceTest
import android.view.MotionEvent
import android.view.WindowManager
import com.norvivex.flex.service.floatingcallwidget.MelveLiaView

/**
 * A push-to-video call from dave (the app) to bob (a second link answering with the PTV notices): dave
 * calls bob from the map's multi-select call with the push-to-video type; bob's side rings and answers,
 * both move into the call's channel and dave's video screen opens; bob's hang-up brings dave back; bob's
 * push-to-video call to dave is taken at once.
 */
@RunWith(FlexTestRunner::class)
class PushToVideoCallTest : SignInSteps() {

	private var bob: PeerLink? = null
	private var lastPing = 0L

	@After
	fun closeBob() {
		bob?.close()
		waitFor(2) { null }
	}

	private fun PeerLink.takeNotice(type: String, seconds: Long) =
		take(MessageType.Notification, seconds) { NorvivexProto.Notification.parseFrom(it).let { n -> n.type == type && n.actor == 4 } }

	/** bob's client while the call runs: it pings dave every second. */
	private fun PeerLink.keepUp(ping: String = "PTV_NORVIVEX_CALL_PING") {
		if (System.currentTimeMillis() - lastPing > 1000) {
			notify(ping, 4)
			lastPing = System.currentTimeMillis()
		}
	}

	@Test
	fun answeredCallOpensTheVideoScreenAndTheOtherSideHangsUp() {
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("dave", CallType.PTV_CALL)

		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("PTV_NORVIVEX_INCOMING_CALL", 0) })
		peer.notify("PTV_NORVIVEX_OUTGOING_RINGING", 4)
		peer.notify("PTV_NORVIVEX_CALL_START", 4)
		val channel = waitFor(15) { peer.keepUp(); server.channelOf("dave")?.takeIf { it > 2 } }
		assertNotNull("dave is not in the call's channel", channel)
		assertEquals(channel, waitFor(10) { peer.keepUp(); server.channelOf("bob")?.takeIf { it == channel } })
		val video = waitFor(10) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTPtvActivity::class.java.name } }
		assertNotNull("no video screen", video)
		// the video screen sends bob dave's camera state: his phone has no camera, so off
		Robolectric.buildActivity(TTPtvActivity::class.java, video).setup()
		assertNotNull("bob was not told the camera is off", waitFor(10) { peer.keepUp(); peer.takeNotice("PTV_NORVIVEX_CALL_CAMERA_OFF", 0) })

		// bob's stop alone does not end dave's started session (the first commit's SessionStartedStopHandler leaves a
		// stop from another user be); its ping timeout does, PING_INTERVAL_IN_SECONDS * 5 = 10 s after bob's last ping
		peer.notify("PTV_NORVIVEX_CALL_STOP", 4)
		assertEquals(1, waitFor(30) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/**
	 * bob's client, as a push-to-video caller's: it opens the call's channel (a temporary channel with the dynamic
	 * call's config naming him and dave) and moves both into it; the channel's id.
	 */
	private fun PeerLink.openCallChannel(): Int {
		val name = "ptv call #" + System.currentTimeMillis()
		val call = JsonObject().apply {
			add("userIdsToAdd", JsonArray().apply { add(2); add(4) })
			addProperty("callId", System.currentTimeMillis().toString())
			addProperty("channelName", name)
			addProperty("channelId", 0)
			addProperty("parentChannelId", 1)
			addProperty("creatorId", 2)
		}
		send(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setTemporary(true).setParent(1).setName(name)
			.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("dynamic_call_config").setValue(call.toString())).build())
		val id = NorvivexProto.ChannelState.parseFrom(take(MessageType.ChannelState, 10) { NorvivexProto.ChannelState.parseFrom(it).name == name }!!).channelId
		send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(id).build())
		send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setUserId(4).setChannelId(id).build())
		return id
	}

	/**
	 * bob calls dave push-to-video: dave's client takes the call at once (bob gets its ringing and its start), bob's
	 * client moves both into the call's channel, dave's video screen opens, and bob's hang-up brings dave back.
	 */
	@Test
	fun callFromBobIsTakenAndOpensTheVideoScreen() {
		val peer = PeerLink(server, "bob").also { bob = it }
		openMainScreen("dave")
		enabledFeature(FeatureContract::class.java)
		waitFor(20) { server.onlineUsers().takeIf { "dave" in it } }!!
		peer.notify("PTV_NORVIVEX_INCOMING_CALL", 4)
		assertNotNull("dave's phone did not ring", waitFor(10) { peer.takeNotice("PTV_NORVIVEX_OUTGOING_RINGING", 0) })
		assertNotNull("dave did not take the call", waitFor(10) { peer.takeNotice("PTV_NORVIVEX_CALL_START", 0) })
		val channel = peer.openCallChannel()
		assertEquals(channel, waitFor(10) { peer.keepUp(); server.channelOf("dave")?.takeIf { it == channel } })
		val video = waitFor(15) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTPtvActivity::class.java.name } }
		assertNotNull("no video screen", video)
		Robolectric.buildActivity(TTPtvActivity::class.java, video).setup()

		// as above, dave's ping timeout (10 s) brings him back
		peer.notify("PTV_NORVIVEX_CALL_STOP", 4)
		assertEquals(1, waitFor(30) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/** In the answered call bob takes the floor (his PTT on notice): dave's video screen names him as the talking user. */
	@Test
	fun otherSidesPttShowsOnTheVideoScreen() {
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("dave", CallType.PTV_CALL)
		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("PTV_NORVIVEX_INCOMING_CALL", 0) })
		peer.notify("PTV_NORVIVEX_OUTGOING_RINGING", 4)
		peer.notify("PTV_NORVIVEX_CALL_START", 4)
		val video = waitFor(15) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTPtvActivity::class.java.name } }
		assertNotNull("no video screen", video)
		val screen = Robolectric.buildActivity(TTPtvActivity::class.java, video).setup().get()

		peer.notify("PTV_NORVIVEX_PTT_ON", 4)
		assertEquals("bob", waitFor(10) { peer.keepUp(); screen.binding.talkingUser.text.toString().takeIf { it.isNotEmpty() } })
	}

	/** dave's multi-party push-to-video call (PTVM, bob's right acptv) from the map's multi-select: bob rings and accepts, both move into the call's channel, and bob's hang-up brings dave back. */
	@Test
	fun multiPartyCallMovesTheAcceptingReceiverIntoItsChannel() {
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("dave", CallType.PTVM_CALL)

		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("PTVM_NORVIVEX_INCOMING_CALL", 0) })
		peer.notify("PTVM_NORVIVEX_OUTGOING_RINGING", 4)
		peer.notify("PTVM_NORVIVEX_CALL_START", 4)
		val channel = waitFor(15) { server.channelOf("dave")?.takeIf { it > 2 } }
		assertNotNull("dave is not in the call's channel", channel)
		assertEquals(channel, waitFor(10) { server.channelOf("bob")?.takeIf { it == channel } })

		// bob hangs up, and his client takes him back to Team A: dave, alone in the call, goes back.
		peer.notify("PTVM_NORVIVEX_CALL_STOP", 4)
		peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(peer.session).setUserId(2).setChannelId(1).build())
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/** dave signed in with bob online at a known position: dave's main screen. */
	private fun daveSeesBob(): MainDrawerActivity {
		server.restState.positions[2] = JsonObject().apply {
			addProperty("id", 1); addProperty("user_id", 2); addProperty("lat", 52.5); addProperty("lon", 13.4)
			addProperty("created_ms", System.currentTimeMillis())
		}
		val main = openMainScreen("dave").first
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		waitFor(20) { users.getUser(2)?.takeIf { it.online && it.locationValid } }!!
		return main
	}

	/** dave's entry [title] of [feature] on bob's row on his user list rings bob with the call's [incoming] notice. */
	private fun <T : NavScreen> userEntryRingsBob(feature: Class<T>, title: Int, incoming: String, message: String) {
		val peer = PeerLink(server, "bob").also { bob = it }
		val main = daveSeesBob()
		enabledFeature(feature)
		pickFromBobsRow(main, title)
		assertNotNull(message, waitFor(10) { peer.takeNotice(incoming, 0) })
	}

	/** dave's push-to-video entry of bob's row on his user list (a user action, right ptv) rings bob. */
	@Test
	fun userEntryCallsBob() =
		userEntryRingsBob(FeatureContract::class.java, R.string.action_user_video_push_title, "PTV_NORVIVEX_INCOMING_CALL", "bob got no push-to-video call")

	/** dave's multi-party push-to-video entry of bob's row on his user list (a user action, bob's right acptv) rings bob. */
	@Test
	fun multiPartyUserEntryCallsBob() =
		userEntryRingsBob(DorreTixController::class.java, R.string.action_user_video_push_ptvm_title, "PTVM_NORVIVEX_INCOMING_CALL", "bob got no multi-party call")

	/** bob (his link in [bob]) answers dave's multi-party push-to-video call from the map: dave's multi-party video screen. */
	private fun multiPartyScreen(): ActivityController<TTPtvMActivity> {
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("dave", CallType.PTVM_CALL)
		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("PTVM_NORVIVEX_INCOMING_CALL", 0) })
		peer.notify("PTVM_NORVIVEX_OUTGOING_RINGING", 4)
		peer.notify("PTVM_NORVIVEX_CALL_START", 4)
		val video = waitFor(15) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTPtvMActivity::class.java.name } }
		assertNotNull("no multi-party video screen", video)
		return Robolectric.buildActivity(TTPtvMActivity::class.java, video).setup()
	}

	/** bob accepts dave's multi-party push-to-video call: the call's start opens dave's multi-party video screen. */
	@Test
	fun multiPartyCallOpensTheVideoScreen() {
		multiPartyScreen().pause().stop().destroy()
	}

	/** On dave's multi-party video screen the mic button tells bob mic off, and the hang-up ends the call: bob gets its stop, dave goes back. */
	@Test
	fun multiPartyVideoScreenMutesAndHangsUp() {
		val screen = multiPartyScreen()
		val peer = bob!!
		screen.get().binding.imageViewMicState.performClick()
		assertNotNull("bob was not told mic off", waitFor(10) { peer.takeNotice("PTVM_NORVIVEX_CALL_MIC_OFF", 0) })
		screen.get().binding.callCancelIcon.performClick()
		assertNotNull("bob got no stop", waitFor(10) { peer.takeNotice("PTVM_NORVIVEX_CALL_STOP", 0) })
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
		screen.pause().stop().destroy()
	}

	/**
	 * In dave's multi-party call bob presses his push-to-video button (his PTT on, his camera on as a member's starts):
	 * dave's screen shows bob talking but no player yet; once bob's voice plays, the screen refreshes on the service's
	 * audio state and shows the player for bob's video.
	 */
	@Test
	fun bobsVoiceRefreshesTheMultiPartyVideoScreen() {
		val screen = multiPartyScreen()
		val peer = bob!!
		val channel = waitFor(15) { peer.keepUp("PTVM_NORVIVEX_CALL_PING"); server.channelOf("bob")?.takeIf { it > 2 } }
		assertFalse(screen.get().binding.videoPlayer.isVisible)
		peer.notify("PTVM_NORVIVEX_PTT_ON", 4)
		assertNotNull("bob not shown talking", waitFor(10) { peer.keepUp("PTVM_NORVIVEX_CALL_PING"); screen.get().users.firstOrNull { it.user.userId == 2 && it.isPttOn } })
		assertFalse(screen.get().binding.videoPlayer.isVisible)

		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == channel && it.grantedSession == peer.session })
		PushToTalkVoiceTest.Tone().use { tone ->
			assertNotNull("no player for bob's video", waitFor(10) { peer.keepUp("PTVM_NORVIVEX_CALL_PING"); peer.sendVoice(tone.next()); screen.get().binding.videoPlayer.isVisible.takeIf { it } })
		}
		peer.requestFloor(false)
		screen.pause().stop().destroy()
	}

	/**
	 * dave presses and lets go of PTT on his multi-party video screen, again and again, while the floating call widget
	 * shows (the app here never counts as in front: no startup provider ran): the widget's PTT image follows the floor
	 * the link's thread reports, set on the main thread only (set from both threads, ImageView.updateDrawable threw).
	 */
	@Test
	fun pttOnTheMultiPartyVideoScreenShowsOnTheFloatingWidget() {
		val screen = multiPartyScreen()
		val windows = Shadow.extract<ShadowWindowManagerImpl>(service!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
		val widget = windows.views.filterIsInstance<MelveLiaView>().first()
		val button = screen.get().binding.ptvButtonView
		val ptt = host.pttManager
		repeat(200) {
			// the finger goes down as the floor goes and up as it comes (a little later each time): while the link's thread tells of it
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
			val deadline = System.currentTimeMillis() + 5000
			while (ptt.granted != 1 && System.currentTimeMillis() < deadline) Thread.yield()
			assertEquals("dave got no floor", 1, ptt.granted)
			val up = System.nanoTime() + it % 20 * 50_000
			while (System.nanoTime() < up) Thread.yield()
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
			while (ptt.granted != 0 && System.currentTimeMillis() < deadline) Thread.yield()
			val down = System.nanoTime() + it % 20 * 50_000
			while (System.nanoTime() < down) Thread.yield()
		}
		waitFor(2) { null }
		assertEquals(R.drawable.ptt_standby, shadowOf(widget.viewPtt.drawable).createdFromResId)
		screen.pause().stop().destroy()
	}
}
