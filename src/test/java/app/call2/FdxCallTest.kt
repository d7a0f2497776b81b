package app.call2

import app.context.CallType
import app.diagnostics.CallState
import app.di.AppComponentHolder
import app.di.MessageType
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogIn
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogOut
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call.Telo300KCallActivity
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.view.View
import android.widget.TextView

/**
 * A full-duplex call between alice (the app) and bob (a second link to the stand-in, answering as his
 * client would with the FDX notices): alice calls bob from the map's multi-select call, bob's side rings
 * and answers, both move into the call's channel, and bob's hang-up brings alice back; alice's ring-back
 * plays while it rings and her call screen opens on the answer; bob's reject ends the ringing call;
 * unanswered, the call ends at the ringing timeout; bob's call rings on alice's incoming call dialog,
 * whose decline button rejects it; the device's call screen follows the call.
 */
@RunWith(FlexTestRunner::class)
class FdxCallTest : SignInSteps() {

	private var bob: PeerLink? = null
	private var lastPing = 0L
	private var main: androidx.fragment.app.FragmentActivity? = null

	/** bob's link closes; what the ended call left for the main screen runs before the next test. */
	@After
	fun closeBob() {
		bob?.close()
		waitFor(2) { null }
	}

	private val session get() = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

	private fun PeerLink.takeNotice(type: String, seconds: Long) =
		take(MessageType.Notification, seconds) { NorvivexProto.Notification.parseFrom(it).let { n -> n.type == type && n.actor == 1 } }

	/** bob's client while a call runs: answers alice's pings with pongs and pings her itself every second. */
	private fun PeerLink.keepUp() {
		while (takeNotice("FDX_NORVIVEX_CALL_PING", 0) != null) notify("FDX_NORVIVEX_CALL_PONG", 1)
		if (System.currentTimeMillis() - lastPing > 1000) {
			notify("FDX_NORVIVEX_CALL_PING", 1)
			lastPing = System.currentTimeMillis()
		}
	}

	/**
	 * alice signed in with bob online; she calls him from the map's multi-select call (her ring-back's file
	 * loaded in the sound pool before, as the system would have done by then); bob's phone rings.
	 */
	private fun callBob(): PeerLink {
		val peer = PeerLink(server, "bob").also { bob = it }
		main = callBobFromTheMap("alice", CallType.FDX_CALL) { ringBackPool().notifyResourceLoaded(R.raw.snd_call_ringing, true) }.requireActivity()

		assertNotNull("bob got no call", waitFor(10) { peer.takeNotice("FDX_NORVIVEX_INCOMING_CALL", 0) })
		peer.notify("FDX_NORVIVEX_OUTGOING_RINGING", 1)
		assertNotNull(waitFor(10) { session.currentState() as? CalroVelStateMachineImpl.SessionOutgoingRinging })
		return peer
	}

	@Test
	fun answeredCallMovesBothIntoItsChannelAndTheOtherSideHangsUp() {
		val peer = callBob()
		peer.notify("FDX_NORVIVEX_CALL_START", 1)
		val channel = waitFor(15) { peer.keepUp(); server.channelOf("alice")?.takeIf { it > 2 } }
		assertNotNull("alice is not in the call's channel", channel)
		assertEquals(channel, waitFor(10) { peer.keepUp(); server.channelOf("bob")?.takeIf { it == channel } })
		assertNotNull(waitFor(5) { peer.keepUp(); session.currentState() as? CalroVelStateMachineImpl.SessionStarted })

		// bob hangs up: alice goes back to her channel.
		peer.notify("FDX_NORVIVEX_CALL_STOP", 1)
		assertEquals(1, waitFor(15) { server.channelOf("alice")?.takeIf { it == 1 } })
	}

	/** The device's call-deny key (Sepura function 8, ReceiverHelper's cancelActiveCall) ends the answered call: bob gets the stop, alice goes back. */
	@Test
	fun callDenyKeyEndsTheAnsweredCall() {
		val peer = callBob()
		peer.notify("FDX_NORVIVEX_CALL_START", 1)
		assertNotNull(waitFor(15) { peer.keepUp(); session.currentState() as? CalroVelStateMachineImpl.SessionStarted })
		app.sendBroadcast(Intent("Sepura.norvivex.function.8"))
		assertNotNull("bob got no stop", waitFor(10) { peer.keepUp(); peer.takeNotice("FDX_NORVIVEX_CALL_STOP", 0) })
		assertEquals(1, waitFor(15) { server.channelOf("alice")?.takeIf { it == 1 } })
	}

	@Test
	fun outgoingDialogShowsWhileTheOtherPhoneRings() {
		val peer = callBob()
		var screen: FlexDialogActivity? = null
		val dialog = waitFor(10) {
			while (peer.takeNotice("FDX_NORVIVEX_CALL_PING", 0) != null) peer.notify("FDX_NORVIVEX_CALL_PONG", 1)
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { screen = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup().get() }
			(main!!.supportFragmentManager.fragments + (screen?.supportFragmentManager?.fragments ?: emptyList()))
				.filterIsInstance<CalroVelDialogOut>().firstOrNull()?.takeIf { it.isResumed }
		}
		assertNotNull("no outgoing call dialog while bob's phone rings", dialog)
		assertEquals("bob", dialog!!.requireView().findViewById<TextView>(R.id.textViewRecipientName).text.toString())
	}

	private fun ringBackPool() = host.callService.service.let { audio -> shadowOf(waitFor(10) { audio.soundPool?.takeIf { audio.activeSounds[14] != null } }!!) }

	/** alice's ring-back, from the sound pool, while bob's phone rings. */
	private fun ringBack() = ringBackPool().let { pool ->
		assertNotNull("no ring-back while bob's phone rings", waitFor(10) { pool.getResourcePlaybacks(R.raw.snd_call_ringing).firstOrNull()?.takeIf { it.loop == -1 } })
		host.callService.service.activeSounds[14]!!
	}

	/**
	 * bob answers: alice's ring-back stops and the call screen opens; its hang-up button ends the call: bob
	 * gets the stop, alice goes back to her channel.
	 */
	@Test
	fun answeredCallOpensTheCallScreenWhoseHangUpEndsIt() {
		val peer = callBob()
		val ring = ringBack()
		peer.notify("FDX_NORVIVEX_CALL_START", 1)
		assertNotNull("the ring-back goes on", waitFor(10) { peer.keepUp(); ring.takeIf { it.pause && it.playId == -1 } })
		val intent = waitFor(10) { peer.keepUp(); shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CalroVelActivity::class.java.name } }
		assertNotNull("no call screen", intent)
		val screen = Robolectric.buildActivity(CalroVelActivity::class.java, intent).setup().get()
		screen.binding.cancelButton.performClick()
		assertNotNull("bob got no stop", waitFor(10) { peer.keepUp(); peer.takeNotice("FDX_NORVIVEX_CALL_STOP", 0) })
		assertEquals(1, waitFor(15) { server.channelOf("alice")?.takeIf { it == 1 } })
		assertTrue(screen.isFinishing)
	}

	/** The device's call screen (Telo300K) follows the call it was opened for: active once bob answers, closed when he hangs up. */
	@Test
	fun deviceCallScreenFollowsTheCall() {
		val peer = callBob()
		val screen = Robolectric.buildActivity(Telo300KCallActivity::class.java, Intent().putExtra("call_type", CallState.RINGING_OUT.ordinal)).setup()
		val line = screen.get().findViewById<TextView>(R.id.textView_binaryScreen_firstLine)
		peer.notify("FDX_NORVIVEX_CALL_START", 1)
		assertNotNull("the screen does not show the call active", waitFor(15) { peer.keepUp(); line.takeIf { it.text == app.getString(R.string.telo_fdx_call_active) } })
		peer.notify("FDX_NORVIVEX_CALL_STOP", 1)
		assertNotNull("the screen stays open", waitFor(15) { screen.get().takeIf { it.isFinishing } })
		screen.destroy()
	}

	/** bob rejects: the ringing call ends and alice's ring-back stops. */
	@Test
	fun rejectedCallEnds() {
		val peer = callBob()
		val ring = ringBack()
		peer.notify("FDX_NORVIVEX_CALL_STOP_RING", 1)
		assertNotNull(waitFor(10) { session.currentState().takeIf { it !is CalroVelStateMachineImpl.SessionOutgoingRinging } })
		assertEquals(1, server.channelOf("alice"))
		assertNotNull("the ring-back goes on", waitFor(10) { ring.takeIf { it.pause && it.playId == -1 } })
	}

	@Test
	fun unansweredCallEndsAtTheRingingTimeout() {
		val peer = callBob()
		val started = System.currentTimeMillis()
		// bob's phone rings on (his client answers the pings) but nobody answers: the caller cancels the call.
		assertNotNull(waitFor(45) { while (peer.takeNotice("FDX_NORVIVEX_CALL_PING", 0) != null) peer.notify("FDX_NORVIVEX_CALL_PONG", 1); peer.takeNotice("FDX_NORVIVEX_CALL_STOP", 0) })
		assertTrue(System.currentTimeMillis() - started >= (CalroVelStateMachineImpl.RINGING_TIMEOUT_IN_SECONDS - 2) * 1000)
		assertNotNull(waitFor(5) { session.currentState().takeIf { it !is CalroVelStateMachineImpl.SessionOutgoingRinging } })
	}

	/** bob calls alice: her phone rings and her dialog screen shows the incoming call dialog. */
	private fun bobCallsAlice(peer: PeerLink): Pair<FlexDialogActivity, CalroVelDialogIn> {
		openMainScreen("alice")
		waitFor(20) { session.takeIf { server.onlineUsers().contains("bob") } }!!
		peer.notify("FDX_NORVIVEX_INCOMING_CALL", 1)
		assertNotNull("alice's phone did not ring", waitFor(10) { peer.takeNotice("FDX_NORVIVEX_OUTGOING_RINGING", 0) })
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
		return screen to waitFor(10) { screen.supportFragmentManager.fragments.filterIsInstance<CalroVelDialogIn>().firstOrNull()?.takeIf { it.isResumed } }!!
	}

	@Test
	fun incomingDialogClosesWhenTheCallerHangsUp() {
		val peer = PeerLink(server, "bob").also { bob = it }
		val (screen, _) = bobCallsAlice(peer)
		peer.notify("FDX_NORVIVEX_CALL_STOP", 1)
		assertNotNull("the incoming call dialog stays open", waitFor(10) { (screen.isFinishing || screen.supportFragmentManager.fragments.none { it is CalroVelDialogIn }).takeIf { it } })
	}

	/** bob's call rings on alice's incoming dialog; its accept button answers: bob gets the call's start. */
	@Test
	fun incomingCallIsAnsweredOnTheDialog() {
		val peer = PeerLink(server, "bob").also { bob = it }
		val (_, dialog) = bobCallsAlice(peer)
		dialog.requireView().findViewById<View>(R.id.cardViewAcceptButtonRoot).performClick()
		assertNotNull("bob got no answer", waitFor(10) { peer.keepUp(); peer.takeNotice("FDX_NORVIVEX_CALL_START", 0) })
	}

	@Test
	fun incomingCallRingsOnTheDialogAndItsDeclineRejects() {
		val peer = PeerLink(server, "bob").also { bob = it }
		val (_, dialog) = bobCallsAlice(peer)
		assertEquals("bob", dialog.requireView().findViewById<TextView>(R.id.textViewRecipientName).text.toString())

		dialog.requireView().findViewById<View>(R.id.cardViewDeclineButtonRoot).performClick()
		assertNotNull("bob got no reject", waitFor(10) { peer.takeNotice("FDX_NORVIVEX_CALL_STOP_RING", 0) ?: peer.takeNotice("FDX_NORVIVEX_CALL_STOP_BUSY", 0) })
	}
}
