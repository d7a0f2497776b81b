package app.ambient

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.call.BrideVelFeature
import app.call3.BrideVelController
import app.di.AppComponentHolder
import app.di.MessageType
import app.provider.UserManager
import call.session.CallSessionApi
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The missed-call notifications' buttons: bob (a second link) records his missed calls to alice in the
 * server's user-action journal and calls her, then hangs up while it rings; as her call ends, the app
 * fetches her unread journal entries and posts them as missed-call notifications. Each button is pressed
 * through the posted notification's own PendingIntent: "mark read" acks the entry on the server,
 * "call back" calls bob through the individual call, and with ten or more entries the summary's
 * "mark read" acks all of them; each time the notification goes away.
 */
@RunWith(FlexTestRunner::class)
class MissedCallButtonsTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closeBob() {
		bob?.close()
	}

	private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

	private val journal get() = server.restState.journal.entries

	/** The missed-call notifications posted now. */
	private fun missedCalls(): List<Notification> = notifications.allNotifications.filter { it.channelId == "norvivex_missed" }

	/**
	 * alice signed in, bob online: bob records [count] missed calls to her, then his call rings on her
	 * side and he hangs up; the notifications she is shown once [shown] of them are posted.
	 */
	private fun missedCallsFromBob(count: Int, shown: Int): Pair<PeerLink, List<Notification>> {
		synchronized(server.restState.journal) { journal.clear() }
		val peer = PeerLink(server, "bob").also { bob = it }
		openMainScreen("alice")
		enabledFeature(CallEvent::class.java)
		enabledFeature(BrideVelFeature::class.java)
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		waitFor(20) { users.getUser(peer.userId)?.takeIf { it.connected && it.online } }!!
		repeat(count) {
			peer.rest("POST", "/api/norrero", JsonObject().apply {
				add("user_journal", JsonObject().apply {
					addProperty("type", BrideVelMissedType.TYPE)
					addProperty("from_user", peer.userId)
					addProperty("to_user", 1)
					addProperty("temporary", false)
				})
			})
		}
		val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
		peer.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setUserId(1).build())
		assertNotNull("alice's phone did not ring", waitFor(10) { session.currentState() as? BrideVelController.IncomingCallState })
		peer.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
		return peer to waitFor(20) { missedCalls().takeIf { it.size == shown } }!!
	}

	private fun Notification.button(title: Int) = actions.first { it.title == app.getString(title) }

	private fun unread() = synchronized(server.restState.journal) { journal.values.count { !it.has("read_at") } }

	@Test
	fun markReadAcksTheEntry() {
		val (_, shown) = missedCallsFromBob(1, 1)
		shown.single().button(R.string.uaj_notification_mark_read).actionIntent.send()
		assertNotNull(waitFor(10) { (unread() == 0 && missedCalls().isEmpty()).takeIf { it } })
	}

	@Test
	fun callBackCallsTheCaller() {
		val (peer, shown) = missedCallsFromBob(1, 1)
		shown.single().button(R.string.uaj_notification_callback).actionIntent.send()
		val request = waitFor(10) { peer.take(MessageType.CallReq, 0) }
		assertNotNull("bob was not called back", request)
		assertEquals(1, NorvivexProto.CallReq.parseFrom(request).userId)
		assertNotNull(waitFor(10) { (unread() == 0 && missedCalls().isEmpty()).takeIf { it } })
		peer.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.decline).build())
	}

	@Test
	fun summaryMarksAllRead() {
		val (_, shown) = missedCallsFromBob(10, 1)
		assertEquals(app.getString(R.string.uaj_multiple_calls_missed) + " 10", shown.single().extras.getString(Notification.EXTRA_TITLE))
		shown.single().button(R.string.uaj_notification_mark_read).actionIntent.send()
		assertNotNull(waitFor(10) { (unread() == 0 && missedCalls().isEmpty()).takeIf { it } })
	}
}
