package app.call5

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.hardware.Camera
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di.AppComponentHolder
import connection.ConnectionApi
import java.net.DatagramPacket
import java.net.SocketTimeoutException
import app.context.CallType
import app.di.MessageType
import app.provider.UserManager
import app.videocall.VideoCallFeature
import app.videostreams.VideoStreamsFeature
import app.call6.CallManager2
import app.call6.CallSessionManager
import app.capture.CaptureConfig
import call.session.CallSessionApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.DynamicCall
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import android.telephony.TelephonyManager
import app.receiver.CellSignalMonitor

/**
 * A video call between dave (the app) and bob (a second link answering with the video call notices): dave
 * calls bob from the video call entry of bob's row on his user list, the call dialog shows bob; bob's side
 * rings and answers, both move into the call's channel and the video screen opens; bob's hang-up brings dave
 * back.
 */
@RunWith(FlexTestRunner::class)
class VideoCallTest : SignInSteps() {

	private var bob: PeerLink? = null
	private var lastPing = 0L

	private var dialogs: ActivityController<FlexDialogActivity>? = null

	@After
	fun closeBob() {
		dialogs?.pause()?.stop()?.destroy()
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

	/** dave's video call feature on, with bob online and located, as his row's video call entry needs. */
	private fun bobOnline() {
		enabledFeature(VideoCallFeature::class.java)
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		waitFor(20) { users.getUser(2)?.takeIf { it.online && it.locationValid } }!!
	}

	/** dave takes the video call entry of bob's row on his user list: bob's phone rings. */
	private fun callBob(main: MainDrawerActivity, peer: PeerLink) {
		pickFromBobsRow(main, R.string.action_user_video_call_title)
		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_INCOMING_CALL") })
	}

	/** dave calls bob from the video call entry of bob's row on his user list; bob rings and answers: the call is active. */
	private fun callAnswered(main: MainDrawerActivity, peer: PeerLink): Int {
		bobOnline()
		callBob(main, peer)
		peer.notify("VIDEO_NORVIVEX__OUTGOING_RINGING", 4)
		peer.notify("VIDEO_NORVIVEX_CALL_START", 4)
		val channel = waitFor(15) { peer.keepUp(); server.channelOf("dave")?.takeIf { it > 2 } }
		assertNotNull("dave is not in the call's channel", channel)
		assertNotNull(waitFor(10) { peer.keepUp(); session.currentState() as? VideoCallController.ActiveCallState })
		return channel!!
	}

	/** The video screen the call opens once bob answers dave's call. */
	private fun videoScreen(main: MainDrawerActivity, peer: PeerLink): ActivityController<TTVideoActivity> {
		callAnswered(main, peer)
		val intent = waitFor(10) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTVideoActivity::class.java.name } }
		return Robolectric.buildActivity(TTVideoActivity::class.java, intent).setup()
	}

	/** dave hangs up on the video screen: he is back in his channel. */
	private fun hangUp(screen: ActivityController<TTVideoActivity>) {
		screen.get().findViewById<View>(R.id.ptv_ptt_background_cancel).performClick()
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
		screen.pause().stop().destroy()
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

	/** The video screen the answered call opens plays bob's stream (his session), not nobody's. */
	@Test
	fun videoScreenPlaysTheOtherSidesStream() {
		val main = signIn()
		val peer = bob!!
		val screen = videoScreen(main, peer)
		assertEquals(peer.session, screen.get().binding.playerView.sessionId)
		hangUp(screen)
	}

	/** The next type-0 datagram bob's link gets from [session] carrying RTP payload type [pt], within [seconds]. */
	private fun PeerLink.takeRtp(session: Int, pt: Int, seconds: Long) = take(MessageType.UDPTunnel, seconds) {
		it[0].toInt() and 0xe0 == 0 && PeerLink.parseVoice(it).let { (from, _, rtp) -> from == session && rtp.size > 12 && rtp[1].toInt() and 0x7f == pt }
	}

	/** dave's video screen in the answered call, once bob's link has dave's audio: its type-0 RTP (PT 100) carrying dave's session. */
	private fun captureReachesBob(): Pair<ActivityController<TTVideoActivity>, Int> {
		val screen = videoScreen(signIn(), bob!!)
		val dave = server.clientOfUser(4)!!.session
		assertNotNull("bob got no audio of dave", waitFor(15) { bob!!.keepUp(); bob!!.takeRtp(dave, 100, 0) })
		return screen to dave
	}

	/** In the answered call dave's capture goes out on his link: bob's link gets dave's type-0 RTP audio (PT 100) carrying dave's session. */
	@Test
	fun callCaptureReachesBob() {
		hangUp(captureReachesBob().first)
	}

	/** With FEC on in dave's settings ("fec") his mono capture's Opus audio still reaches bob. */
	@Test
	fun captureWithFecOnReachesBob() {
		server.users.values.first { it.name == "dave" }.config["fec"] = "1"
		hangUp(captureReachesBob().first)
	}

	/** In the answered call bob's video (type-0 RTP, PT 96, from his link) reaches dave's player, which turns ready. */
	@Test
	fun bobsVideoReachesDavesPlayer() {
		val main = signIn()
		val peer = bob!!
		val screen = videoScreen(main, peer)
		val player = screen.get().binding.playerView
		assertEquals(Player.STATE_READY, waitFor(15) { peer.keepUp(); peer.sendVideo(); player.player?.playbackState?.takeIf { it == Player.STATE_READY } })
		hangUp(screen)
	}

	/** A call tile's player view bound to one participant's player and then to another's shows the other's player and session. */
	@Test
	fun playerViewTakesTheNextBoundPlayer() {
		val view = NorvivexVideoPlayerWrapper(app)
		val selector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
		view.bindExternalPlayer(ExoPlayerFactory.newSimpleInstance(app, DefaultRenderersFactory(app), selector), selector, object : MediaSource {}, 5, true)
		val next = ExoPlayerFactory.newSimpleInstance(app, DefaultRenderersFactory(app), selector)
		view.bindExternalPlayer(next, selector, object : MediaSource {}, 6, true)
		assertEquals(next, view.player)
		assertEquals(6, view.sessionId)
	}

	/** One of bob's video datagrams: type 0, a 12-byte RTP header of payload type 96, then the frame's bytes. */
	private fun PeerLink.sendVideo() = sendVoice(ByteArray(12).also { it[0] = 0x80.toByte(); it[1] = 96 } + ByteArray(100), type = 0)

	/** Once dave hangs up his capture no longer goes out: bob, back in dave's channel with him, gets none of it. */
	@Test
	fun captureStopsWhenTheCallEnds() {
		val (screen, dave) = captureReachesBob()
		val peer = bob!!
		hangUp(screen)
		peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(peer.session).setChannelId(1).build())
		assertEquals(1, waitFor(10) { server.channelOf("bob")?.takeIf { it == 1 } })
		// what bob's link had taken in and what was on its way as dave hung up
		val end = System.currentTimeMillis() + 20_000
		while (System.currentTimeMillis() < end && peer.takeRtp(dave, 100, 1) != null) continue
		assertNull("dave's capture still goes out", peer.takeRtp(dave, 100, 3))
	}

	/** The video call's capture takes the video call quality the server gives dave (vcqt), not another call kind's. */
	@Test
	fun videoCallCapturesInTheVideoCallQuality() {
		server.setUserConfig("dave", "vcqt", "1280x25x1024x0")
		val main = signIn()
		val peer = bob!!
		val screen = videoScreen(main, peer)
		val capture = AppComponentHolder.getModule(CallManager2::class.java) as CallSessionManager
		assertEquals(CaptureConfig.VideoResolution.VR_1280x720, waitFor(10) { capture.captureSession?.getConfig()?.videoResolution })
		hangUp(screen)
	}

	/** Once dave hangs up, the thread his call's capture rendered on has ended with it. */
	@Test
	fun captureRendererThreadEndsWithTheCall() {
		val screen = videoScreen(signIn(), bob!!)
		val capture = AppComponentHolder.getModule(CallManager2::class.java) as CallSessionManager
		val renderer = waitFor(10) { capture.captureSession?.offscreenPipeline }!!
		hangUp(screen)
		assertNotNull("the renderer thread still runs", waitFor(10) { renderer.handlerThread.takeIf { !it.isAlive } })
	}

	/** Muted in one call, dave's next call opens with the mic button and the session muted: its tap unmutes, and bob is told mic on. */
	@Test
	fun mutedMicCarriesIntoTheNextCall() {
		val main = signIn()
		val peer = bob!!
		val screen = { callAnswered(main, peer); Robolectric.buildActivity(TTVideoActivity::class.java,
			waitFor(10) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTVideoActivity::class.java.name } }).setup() }
		val first = screen()
		first.get().findViewById<View>(R.id.muteActionFab).performClick()
		assertNotNull("bob got no mic off", waitFor(10) { peer.keepUp(); peer.takeNotice("VIDEO_NORVIVEX_CALL_MIC_OFF") })
		first.get().findViewById<View>(R.id.ptv_ptt_background_cancel).performClick()
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
		first.pause().stop().destroy()

		val second = screen()
		second.get().findViewById<View>(R.id.muteActionFab).performClick()
		assertNotNull("bob got no mic on", waitFor(10) { peer.keepUp(); peer.takeNotice("VIDEO_NORVIVEX_CALL_MIC_ON") })
		second.get().findViewById<View>(R.id.ptv_ptt_background_cancel).performClick()
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
		second.pause().stop().destroy()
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

	/** dave video-calls bob while his phone is in a GSM call: bob is told the call is missed, and dave that he is already on a call. */
	@Test
	fun callDuringAGsmCallIsMissed() {
		val main = signIn()
		val peer = bob!!
		bobOnline()
		// the phone's state as the main service's cell monitor reads it
		shadowOf(AppComponentHolder.getModule(CellSignalMonitor::class.java)!!.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
		pickFromBobsRow(main, R.string.action_user_video_call_title)
		assertNotNull("bob was not told missed", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_CALL_MISSED") })
		assertEquals(app.getString(R.string.already_on_call), waitFor(5) { ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() } })
	}

	/** bob video-calls dave: the decline button of dave's call dialog rejects it, so bob gets the call's stop. */
	@Test
	fun incomingCallIsDeclinedOnTheDialog() {
		val main = signIn()
		val peer = bob!!
		enabledFeature(VideoCallFeature::class.java)
		peer.notify("VIDEO_NORVIVEX_INCOMING_CALL", 4)
		val dialog = callDialog(main)
		assertNotNull("dave's side does not ring", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX__OUTGOING_RINGING") })
		dialog.requireView().findViewById<View>(R.id.cardViewDeclineButtonRoot).performClick()
		assertNotNull("bob got no stop", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_CALL_STOP") ?: peer.takeNotice("VIDEO_NORVIVEX_CALL_STOP_BUSY") })
	}

	/** dave video-calls bob and hangs up on the call dialog while bob's phone rings: bob gets the call's stop. */
	@Test
	fun outgoingCallIsCancelledOnTheDialog() {
		val main = signIn()
		val peer = bob!!
		bobOnline()
		callBob(main, peer)
		peer.notify("VIDEO_NORVIVEX__OUTGOING_RINGING", 4)
		callDialog(main).requireView().findViewById<View>(R.id.cardViewDeclineButtonRoot).performClick()
		assertNotNull("bob got no stop", waitFor(10) { peer.takeNotice("VIDEO_NORVIVEX_CALL_STOP") })
	}

	@Test
	fun answeredCallOpensTheVideoScreenAndTheOtherSideHangsUp() {
		val main = signIn()
		val peer = bob!!
		bobOnline()
		callBob(main, peer)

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

	/**
	 * dave streams video to bob from the map's multi-select (call type video streams): bob's client gets the
	 * stream's channel, and joining it as its player sees dave hold its floor while dave's capture screen
	 * shows; the capture screen's stop takes dave back and frees the floor for bob.
	 */
	@Test
	fun videoStreamFromTheMapReachesBobAndItsStopEndsIt() {
		ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("dave", CallType.VIDEO_STREAMS)

		val stream = waitFor(10) {
			peer.take(MessageType.ChannelState, 0) { NorvivexProto.ChannelState.parseFrom(it).name.startsWith("video stream #") }
		}?.let { NorvivexProto.ChannelState.parseFrom(it) }
		assertNotNull("bob got no stream channel", stream)
		val channel = stream!!.channelId
		assertEquals(channel, waitFor(10) { server.channelOf("dave")?.takeIf { it == channel } })
		val dave = server.clientOfUser(4)!!.session
		peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(peer.session).setChannelId(channel).build())
		// The floor of the stream's channel as bob's client last heard it (0: nobody's).
		var floor = -1
		val heard = { while (true) floor = peer.awaitPttUpdate(0) { it.channelId == channel }?.grantedSession ?: break; floor }
		assertEquals("bob does not see dave stream", dave, waitFor(10) { heard().takeIf { it == dave } })
		val capture = waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
			dialogs?.get()?.supportFragmentManager?.fragments?.filterIsInstance<VideoStreamsCaptureFragment>()?.firstOrNull { it.isResumed }
		}
		assertNotNull("dave's capture screen did not open", capture)
		assertEquals(dave, synchronized(server.lock) { server.floors[channel]?.holder })

		capture!!.requireView().findViewById<View>(R.id.imageViewCallCancel).performClick()
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
		assertEquals("bob still sees dave stream", 0, waitFor(10) { heard().takeIf { it == 0 } })
	}

	/**
	 * bob streams video to dave, the user he picked, with his own client's frames (the stream's channel with its
	 * call, his join, its ACL and his floor request): dave, outside the channel, gets the stream's notification;
	 * tapped, it takes dave into the channel and his player screen opens; its stop action takes him back.
	 */
	@Test
	fun videoStreamOfBobReachesDaveAsNotification() {
		val (channel, notification) = bobStreamsToDave()
		playBobsStream(channel, notification)
		launch(notification.actions[0].actionIntent)
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/** bob's video in his stream to dave reaches dave's player, opened from the stream's notification: it turns ready. */
	@Test
	fun bobsStreamReachesDavesPlayer() {
		val (channel, notification) = bobStreamsToDave()
		val player = playBobsStream(channel, notification).binding!!.viewVideoPlayer
		assertEquals(Player.STATE_READY, waitFor(15) { bob!!.sendVideo(); player.player?.playbackState?.takeIf { it == Player.STATE_READY } })
		leaveStream()
	}

	/** While dave plays bob's stream in its channel, bob stops streaming (he gives its floor back): the stream's notification goes. */
	@Test
	fun streamNotificationGoesWhenBobStopsStreaming() {
		val (channel, notification) = bobStreamsToDave()
		playBobsStream(channel, notification)
		bob!!.requestFloor(false)
		assertNotNull("the stream's notification stays", waitFor(10) { (streamNotification() == null).takeIf { it } })
		leaveStream()
	}

	/** bob stops streaming while dave plays it: dave's player closes. */
	@Test
	fun playerClosesWhenBobStopsStreaming() {
		val (channel, notification) = bobStreamsToDave()
		playBobsStream(channel, notification)
		bob!!.requestFloor(false)
		assertNotNull("dave's player stays open", waitFor(10) { dialogs!!.get().takeIf { it.isFinishing } })
		leaveStream()
	}

	/** The player of bob's stream takes dave's back key itself (its PTT panel is its own): the key's press stops it, he goes back to his channel. */
	@Test
	fun backKeyOnThePlayerTakesDaveBack() {
		val (channel, notification) = bobStreamsToDave()
		playBobsStream(channel, notification)
		dialogs!!.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
		assertEquals(1, waitFor(5) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	/** While dave plays bob's stream, bob's RTP datagrams (type 0) go to the player's socket for bob's session, not to his speaker. */
	@Test
	fun bobsStreamDatagramsReachDavesPlayerSocket() {
		val (channel, notification) = bobStreamsToDave()
		playBobsStream(channel, notification)
		val peer = bob!!
		val socket = AppComponentHolder.getModule(ConnectionApi::class.java).getSession()!!.openSocket(peer.session).apply { soTimeout = 100 }
		val packet = DatagramPacket(ByteArray(1500), 1500)
		val received = waitFor(10) {
			// a 12-byte RTP header of the video payload type 96, then a frame
			peer.sendVoice(ByteArray(12).also { it[1] = 96 } + ByteArray(40), type = 0)
			try {
				socket.receive(packet)
				packet.length
			} catch (e: SocketTimeoutException) {
				null
			}
		}
		assertNotNull("no datagram of bob's reached the player's socket", received)
		peer.requestFloor(false)
		leaveStream()
	}

	/** dave goes back to his channel from the ended stream's (which he stays in), so the next test finds him there. */
	private fun leaveStream() {
		enabledFeature(VideoStreamsFeature::class.java).controller.joinSelfChannel(1)
		assertEquals(1, waitFor(15) { server.channelOf("dave")?.takeIf { it == 1 } })
	}

	private val streamTitle get() = "bob " + app.getString(R.string.video_streams_call_notification_title)

	private fun streamNotification() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
		.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == streamTitle }

	/** bob's stream to dave, made with bob's own frames: its channel and the notification dave gets for it. */
	private fun bobStreamsToDave(): Pair<Int, Notification> {
		signIn()
		val peer = bob!!
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		waitFor(20) { users.getUser(2)?.takeIf { it.online } }!!
		val call = DynamicCall(listOf(2, 4), "1", "video stream #bob", 0, 0, 2, 0, true, false)
		peer.send(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setTemporary(true).setParent(0).setName(call.channelName)
			.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("dynamic_call_config").setValue(Gson().toJson(call))).build())
		val channel = NorvivexProto.ChannelState.parseFrom(waitFor(10) {
			peer.take(MessageType.ChannelState, 0) { NorvivexProto.ChannelState.parseFrom(it).name == call.channelName }
		}!!).channelId
		peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(peer.session).setChannelId(channel).build())
		peer.send(MessageType.ACL, NorvivexProto.ACL.newBuilder().setChannelId(channel).setInheritAcls(false)
			.addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setGroup("all").setDeny(4))
			.addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setUserId(2).setGrant(4))
			.addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setUserId(4).setGrant(4)).build())
		peer.requestFloor(true)
		val notification = waitFor(15) { streamNotification() }
		assertNotNull("dave got no stream notification", notification)
		return channel to notification!!
	}

	/** A notification's intent clears the task: the main screen starts anew on it. */
	private fun launch(intent: PendingIntent) {
		intent.send()
		mainScreen?.pause()?.stop()?.destroy()
		mainScreen = Robolectric.buildActivity(MainDrawerActivity::class.java, waitForMainScreen()).setup()
	}

	/** dave taps the stream's notification: he joins its channel and his player screen opens. */
	private fun playBobsStream(channel: Int, notification: Notification): VideoStreamsPlayerFragment {
		launch(notification.contentIntent)
		assertEquals(channel, waitFor(10) { server.channelOf("dave")?.takeIf { it == channel } })
		val player = waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
			dialogs?.get()?.supportFragmentManager?.fragments?.filterIsInstance<VideoStreamsPlayerFragment>()?.firstOrNull { it.isResumed }
		}
		assertNotNull("dave's player screen did not open", player)
		return player!!
	}

	/**
	 * dave asks bob (who shares his camera, right rvs) for his back camera from the remote video entry of bob's
	 * row on his user list: bob's client gets the request, naming the camera. bob accepts: dave's player screen
	 * opens on bob's stream; the stop entry his row then offers ends it, bob gets the stop and the player closes.
	 */
	@Test
	fun remoteVideoRequestReachesBob() {
		server.setUserConfig("bob", "rvs", "1")
		val main = signIn()
		val peer = bob!!
		enabledFeature(RemoteVideoControlFeature::class.java)
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		waitFor(20) { users.getUser(2)?.takeIf { it.online } }!!
		pickFromBobsRow(main, R.string.feature_remote_video_control_back_camera_start)

		val request = waitFor(10) {
			peer.take(MessageType.Notification, 0) { NorvivexProto.Notification.parseFrom(it).type == "remote_video_control_request" }
		}?.let { NorvivexProto.Notification.parseFrom(it) }
		assertNotNull("bob got no request", request)
		assertEquals(4, request!!.actor)
		assertEquals("BACK", request.configList.first { it.key == "camera" }.value)

		peer.notify("remote_video_control_accepted", 4)
		val players = {
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
			dialogs?.get()?.supportFragmentManager?.fragments?.filterIsInstance<RemoteVideoControlFragmentPlayer>()?.filter { it.isResumed } ?: emptyList()
		}
		val player = waitFor(10) { players().firstOrNull() }
		assertNotNull("dave's player did not open", player)
		assertEquals(peer.session, player!!.binding!!.videoViewPlayer.sessionId)

		pickFromBobsRow(main, R.string.feature_remote_video_control_back_camera_stop)
		assertNotNull("bob got no stop", waitFor(10) {
			peer.take(MessageType.Notification, 0) { NorvivexProto.Notification.parseFrom(it).let { n -> n.type == "remote_video_control_stopped" && n.actor == 4 } }
		})
		// The player was the only dialog: closing it finishes the dialog screen.
		assertNotNull("dave's player is still open", waitFor(10) { dialogs!!.get().takeIf { it.isFinishing } })
	}

	/**
	 * bob asks dave for his front camera: dave's accept dialog names bob, its OK answers bob with the accept and
	 * opens dave's capture screen; bob's stop closes it.
	 */
	@Test
	fun remoteVideoRequestFromBobIsAcceptedOnTheDialog() {
		ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
		signIn()
		val peer = bob!!
		enabledFeature(RemoteVideoControlFeature::class.java)
		peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(1).setType("remote_video_control_request")
			.addUserId(4).addConfig(NorvivexProto.KeyValue.newBuilder().setKey("camera").setValue("FRONT")).build())
		val shown = { type: Class<out Fragment> ->
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
			dialogs?.get()?.supportFragmentManager?.fragments?.firstOrNull { type.isInstance(it) && it.isResumed }
		}
		val ask = waitFor(10) { shown(RemoteVideoIncomingAcceptDialog::class.java) } as RemoteVideoIncomingAcceptDialog?
		assertNotNull("dave was not asked", ask)
		assertEquals("bob", ask!!.binding!!.textViewTitle.text.toString())
		ask.binding!!.buttonOk.performClick()

		assertNotNull("bob got no accept", waitFor(10) { peer.takeNotice("remote_video_control_accepted") })
		assertNotNull("dave's capture screen did not open", waitFor(10) { shown(RemoteVideoControlFragmentCapture::class.java) })
		assertFalse("dave's dialog screen closed with the capture in it", dialogs!!.get().isFinishing)
		peer.notify("remote_video_control_stopped", 4)
		assertNotNull("dave's capture screen is still open", waitFor(10) { dialogs!!.get().takeIf { it.isFinishing } })
	}
}
