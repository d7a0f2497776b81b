package app.call3

import androidx.recyclerview.widget.RecyclerView
import app.ambient.BrideVelMissedType
import app.call.BrideVelFeature
import app.drawer2.DrawerAdapter
import app.history.ui.HistoryListFragment
import history.HistoryFeature
import app.di.AppComponentHolder
import app.di.MessageType
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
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
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.norvivex.flex.features.individual_call.view.BrideVelActivity
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity

/**
 * A half-duplex individual call between alice (the app) and bob (a second link): alice calls bob from the
 * user action the feature offers for him; the stand-in passes her CallReq to bob, whose CallRes accepts
 * (the call runs while both sides ping) or declines it, and whose CallEnd ends it; a CallReq from bob
 * rings on alice's side.
 */
@RunWith(FlexTestRunner::class)
class IndividualCallTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closeBob() {
		bob?.close()
	}

	private val session get() = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

	/** alice signed in with bob online: she takes the individual call entry of bob's row on her user list; bob's link gets the CallReq. */
	private fun callBob(): Pair<PeerLink, NorvivexProto.CallReq> {
		val peer = PeerLink(server, "bob").also { bob = it }
		return peer to callBobIndividually(peer)
	}

	private fun PeerLink.answer(result: NorvivexProto.CallRes.Result) =
		send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(result).build())

	@Test
	fun answeredCallRunsUntilTheOtherSideHangsUp() {
		val (peer, request) = callBob()
		assertEquals(1, request.userId)
		peer.answer(NorvivexProto.CallRes.Result.accept)
		assertNotNull(waitFor(10) { session.currentState() as? BrideVelController.ActiveCallState })
		// both sides ping while the call runs: alice's pings reach bob, bob's keep her call up past its 10 s ack timeout.
		val until = System.currentTimeMillis() + 12_000
		var pings = 0
		waitFor(13) {
			if (peer.take(MessageType.Notification, 0) { NorvivexProto.Notification.parseFrom(it).let { n -> n.type == "INDIVIDUAL_CALL_PING" && n.actor == 1 } } != null) {
				pings++
				peer.notify("INDIVIDUAL_CALL_PING", 1)
			}
			(System.currentTimeMillis() > until).takeIf { it }
		}
		assertTrue("alice sent $pings pings", pings >= 3)
		assertNotNull(session.currentState() as? BrideVelController.ActiveCallState)

		// bob hangs up.
		peer.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
		assertNotNull(waitFor(10) { session.isFinished().takeIf { it } })
	}

	/** The answered call opens the call screen, whose bar counts the seconds left before the call ends for inactivity. */
	@Test
	fun answeredCallScreenCountsDown() {
		val (peer, _) = callBob()
		peer.answer(NorvivexProto.CallRes.Result.accept)
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BrideVelActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(BrideVelActivity::class.java, intent).setup().get()
		assertEquals("bob", screen.binding.tvUser.text.toString())
		val bar = screen.binding.progressBar
		assertNotNull("the bar does not count down", waitFor(5) { bar.progress.takeIf { it in 1 until bar.max } })
	}

	/** On the answered call's screen alice holds PTT (bob gets her floor and voice), then hangs up: bob gets the CallEnd. */
	@Test
	fun talkAndHangUpOnTheCallScreen() {
		val (peer, _) = callBob()
		peer.answer(NorvivexProto.CallRes.Result.accept)
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BrideVelActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(BrideVelActivity::class.java, intent).setup().get()
		val now = SystemClock.uptimeMillis()
		screen.binding.btnPtt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
		assertNotNull("bob got no floor change", peer.awaitPttUpdate(10) { it.hasGrantedSession() })
		assertNotNull("no voice reached bob", waitFor(10) { peer.takeVoice(1) })
		screen.binding.btnPtt.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1f, 1f, 0))
		screen.binding.btnCancel.performClick()
		assertNotNull("bob got no CallEnd", waitFor(10) { peer.take(MessageType.CallEnd, 0) })
		assertNotNull(waitFor(10) { session.isFinished().takeIf { it } })
	}

	/** bob declines alice's call: it ends, and her history (its drawer tile) lists it, from the user-action journal, as a missed individual call to bob. */
	@Test
	fun declinedCallEndsAndIsListedAsMissed() {
		synchronized(server.restState.journal) { server.restState.journal.entries.clear() }
		synchronized(server.lock) { server.recordings.clear() }
		val (peer, _) = callBob()
		peer.answer(NorvivexProto.CallRes.Result.decline)
		assertNotNull(waitFor(10) { session.isFinished().takeIf { it } })
		val missed = waitFor(10) { server.restState.journal.entries.values.firstOrNull { it.get("type")?.asString == BrideVelMissedType.TYPE } }
		assertNotNull("no missed call in the journal", missed)
		assertEquals(peer.userId, missed!!.get("to_user").asInt)
		val main = mainScreen!!.get()
		openTile(main, main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter, HistoryFeature::class.java)
		val history = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment }!!
		assertEquals(1, waitFor(20) { history.getAdapter()?.unfilteredItemCount?.takeIf { it > 0 } })
		// the list's refresh (debounced 500 ms) scrolls it before the screen closes
		waitFor(1) { null }
	}

	/** bob (a second link) calls alice, signed in with the individual call feature on: her phone rings. */
	private fun bobCallsAlice(): Pair<MainDrawerActivity, PeerLink> {
		val peer = PeerLink(server, "bob").also { bob = it }
		val (main, _) = openMainScreen("alice")
		enabledFeature(BrideVelFeature::class.java)
		waitFor(20) { server.onlineUsers().takeIf { "alice" in it } }!!
		peer.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setUserId(1).build())
		assertNotNull("alice's phone did not ring", waitFor(10) { session.currentState() as? BrideVelController.IncomingCallState })
		return main to peer
	}

	@Test
	fun callFromBobRingsAndIsAnswered() {
		val (main, peer) = bobCallsAlice()
		// she answers on the incoming call dialog: bob gets the accepting CallRes.
		val dialog = openDialog(main, BrideVelDialogIn::class.java)
		dialog.requireView().findViewById<View>(R.id.cardViewAcceptButtonRoot).performClick()
		val answer = waitFor(10) { peer.take(MessageType.CallRes, 0) }
		assertNotNull("bob got no answer", answer)
		assertEquals(NorvivexProto.CallRes.Result.accept, NorvivexProto.CallRes.parseFrom(answer).result)
		assertNotNull(waitFor(10) { session.currentState() as? BrideVelController.ActiveCallState })
	}

	/** bob's call rings on alice's incoming dialog; its decline button answers bob with the declining CallRes. */
	@Test
	fun callFromBobIsDeclinedOnTheDialog() {
		val (main, peer) = bobCallsAlice()
		openDialog(main, BrideVelDialogIn::class.java).requireView().findViewById<View>(R.id.cardViewDeclineButtonRoot).performClick()
		val answer = waitFor(10) { peer.take(MessageType.CallRes, 0) }
		assertNotNull("bob got no answer", answer)
		assertEquals(NorvivexProto.CallRes.Result.decline, NorvivexProto.CallRes.parseFrom(answer).result)
		assertNotNull(waitFor(10) { session.isFinished().takeIf { it } })
	}

	@Test
	fun callFromBobIsAnsweredWithTheDevicesCallAcceptKey() {
		val peer = PeerLink(server, "bob").also { bob = it }
		openMainScreen("alice")
		enabledFeature(BrideVelFeature::class.java)
		waitFor(20) { server.onlineUsers().takeIf { "alice" in it } }!!
		peer.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setUserId(1).build())
		assertNotNull("alice's phone did not ring", waitFor(10) { session.currentState() as? BrideVelController.IncomingCallState })
		// the Sepura call-accept function key answers it through ReceiverHelper.handleCallAction: bob gets the accepting CallRes.
		app.sendBroadcast(Intent("Sepura.norvivex.function.7"))
		val answer = waitFor(10) { peer.take(MessageType.CallRes, 0) }
		assertNotNull("bob got no answer", answer)
		assertEquals(NorvivexProto.CallRes.Result.accept, NorvivexProto.CallRes.parseFrom(answer).result)
		assertNotNull(waitFor(10) { session.currentState() as? BrideVelController.ActiveCallState })
	}

	/** The resumed dialog of [type], on the main screen or on the dialog screen the app started for it. */
	private fun <T : Fragment> openDialog(main: MainDrawerActivity, type: Class<T>): T {
		var screen: FlexDialogActivity? = null
		return waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
				?.let { screen = Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup().get() }
			(main.supportFragmentManager.fragments + (screen?.supportFragmentManager?.fragments ?: emptyList()))
				.filterIsInstance(type).firstOrNull { it.isResumed }
		}!!
	}
}
