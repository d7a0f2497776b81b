package app.channel2

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.view.isVisible
import app.context.CallType
import app.di.MessageType
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import com.norvivex.flex.novatek.R

/**
 * A broadcast call: dave (broadcast right on the stand-in) opens the broadcast screen for bob, the
 * app asks for a temporary broadcast channel, makes bob listen to it (dave's screen counts him as a
 * listener) and moves dave in; dave's PTT on the broadcast screen reaches bob's link as voice.
 */
@RunWith(FlexTestRunner::class)
class BroadcastCallTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closePeer() {
		bob?.close()
		ShadowAudioRecord.clearSource()
	}

	@Test
	fun broadcastReachesTheCalledListener() {
		ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
			override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
				for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (i % 100 < 50) 6000 else -6000
				try {
					Thread.sleep(sizeInShorts / 48L)
				} catch (e: InterruptedException) {
					Thread.currentThread().interrupt()
				}
				return sizeInShorts
			}
		})
		val peer = PeerLink(server, "bob").also { bob = it }
		openMainScreen("dave")
		// the broadcast screen as the app opens it for the picked users
		val intent = Intent(app, BroadcastCallActivity::class.java)
			.putIntegerArrayListExtra(BroadcastCallFragment.ARGS_USER_IDS, arrayListOf(peer.userId))
		val screen = Robolectric.buildActivity(BroadcastCallActivity::class.java, intent).setup().get()
		val fragment = screen.findFragment()!!
		val button = waitFor(20) { fragment.binding?.pttButton?.takeIf { it.isEnabled } }!!
		// bob was made to listen to the broadcast channel dave now is in
		val channel = server.channelOf("dave")!!
		assertNotNull(peer.take(MessageType.UserState, 5) { NorvivexProto.UserState.parseFrom(it).listeningChannelsList.contains(channel.toLong()) })
		// and dave's screen counts him among its listeners
		val count = fragment.binding!!.usersButtonView.findViewById<TextView>(R.id.tv_count)
		assertEquals("1", waitFor(10) { count.text.toString().takeIf { count.isVisible && it == "1" } })

		val now = SystemClock.uptimeMillis()
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
		val voice = waitFor(10) { peer.takeVoice(1) }
		// while dave holds the floor his screen shows it as taken
		val text = fragment.binding!!.lastTalkingUserText
		assertEquals(app.getString(R.string.push_to_talk_active), waitFor(10) { text.text.toString().takeIf { it == app.getString(R.string.push_to_talk_active) } })
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
		assertNotNull("bob heard no broadcast", voice)
		assertNotEquals(peer.session, PeerLink.parseVoice(voice!!).first)
		// ending the started broadcast is told as a cancel, not as a channel error
		screen.onBackPressed()
		val canceled = app.getString(R.string.broadcast_call_canceled)
		assertEquals(canceled, waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { it == canceled } })
	}

	/** dave's map call of the broadcast type for bob opens the broadcast screen for him. */
	@Test
	fun aBroadcastCallFromTheMapOpensTheBroadcastScreen() {
		bob = PeerLink(server, "bob")
		callBobFromTheMap("dave", CallType.BROADCAST_CALL)
		val started = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BroadcastCallActivity::class.java.name } }
		assertNotNull("no broadcast screen", started)
		assertEquals(arrayListOf(2), started!!.getIntegerArrayListExtra(BroadcastCallFragment.ARGS_USER_IDS))
	}
}
