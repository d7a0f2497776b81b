package app.adhoc

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.context.CallType
import app.di.MessageType
import com.norvivex.flex.NorvivexProto
import app.covert.ui.PttFragment
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An ad hoc group call: alice picks bob on the map in multi-select with the ad hoc call type and
 * presses the call button; the server gets the call's temporary channel, bob and alice are moved
 * into it, and bob hears alice talk there.
 */
@RunWith(FlexTestRunner::class)
class AdhocCallTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closeBob() {
		bob?.close()
	}

	private fun View.touch(action: Int) {
		val now = SystemClock.uptimeMillis()
		dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
	}

	@Test
	fun bobIsMovedIntoTheCallAndHearsAlice() {
		val peer = PeerLink(server, "bob").also { bob = it }
		val screen = callBobFromTheMap("alice", CallType.ADHOC_GROUP_CALL)

		// The call's channel is a new temporary channel; both are moved into it.
		val channel = waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } }
		assertNotNull("alice is not in the call's channel", channel)
		assertEquals(channel, waitFor(10) { server.channelOf("bob")?.takeIf { it == channel } })

		// alice's PTT in the call reaches bob.
		val button = waitFor(10) { screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<PttFragment>().firstOrNull()?.view?.findViewById<View>(R.id.btn_ptt) }!!
		button.touch(MotionEvent.ACTION_DOWN)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == channel && it.hasGrantedSession() })
		assertNotNull("no voice reached bob", waitFor(10) { peer.takeVoice(1) })
		button.touch(MotionEvent.ACTION_UP)
	}

	/** Once bob goes back to his channel, alice, alone in the call, is taken back to hers and the call ends. */
	@Test
	fun bobLeavingEndsTheCallForAlice() {
		val peer = PeerLink(server, "bob").also { bob = it }
		callBobFromTheMap("alice", CallType.ADHOC_GROUP_CALL)
		val channel = waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } }!!
		waitFor(10) { server.channelOf("bob")?.takeIf { it == channel } }!!
		peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(peer.session).setUserId(2).setChannelId(1).build())
		assertEquals(1, waitFor(15) { server.channelOf("alice")?.takeIf { it != channel } })
	}
}
