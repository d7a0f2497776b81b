package app.audio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channels.ui.ChannelListFragment
import channel.ChannelListController
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/**
 * Multi-listen: dave (multi-listen right on the stand-in) long-presses another channel on his
 * channel list and starts listening to it from the row's actions; carol, in that channel, talks,
 * and dave's client plays her voice while he stays in his own channel.
 */
@RunWith(FlexTestRunner::class)
@Config(shadows = [PushToTalkVoiceTest.PcmAudioTrack::class])
class MultiListenTest : SignInSteps() {

	private var carol: PeerLink? = null

	@After
	fun closePeer() {
		carol?.close()
	}

	private fun View.shows(text: String): Boolean =
		(this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

	@Test
	fun aListenedChannelsVoiceIsPlayed() {
		PushToTalkVoiceTest.heard.set(0)
		val screen = openFeatureScreen("dave", ChannelListController::class.java, ChannelListFragment::class.java)
		val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_channel_list)
		val row = waitFor(10) { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.shows("Team B") } }!!
		row.performLongClick()
		ShadowLooper.idleMainLooper()
		// the row's multi-listen action, as the action bar's menu dispatches it
		assertTrue(screen.actionMode.onActionItemClicked(null, RoboMenuItem(R.string.feature_minenix_toggle)))
		val peer = PeerLink(server, "carol").also { carol = it }
		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 2 && it.grantedSession == peer.session })
		val deadline = System.currentTimeMillis() + 15000
		PushToTalkVoiceTest.Tone().use { tone ->
			while (PushToTalkVoiceTest.heard.get() < 2880 * 5 && System.currentTimeMillis() < deadline) {
				peer.sendVoice(tone.next())
				ShadowLooper.idleMainLooper()
				Thread.sleep(60)
			}
		}
		peer.requestFloor(false)
		assertTrue("dave's tracks were written no voice from channel 2", PushToTalkVoiceTest.heard.get() >= 2880 * 5)
		assertTrue(server.channelOf("dave") == 1)
	}

	/** The row's multi-listen action, once dave listens to Team B, stops the listening again. */
	@Test
	fun theRowsActionStopsTheListening() {
		val screen = openFeatureScreen("dave", ChannelListController::class.java, ChannelListFragment::class.java)
		val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_channel_list)
		val adapter = list.adapter as app.channels.ui.ChannelAdapter
		fun teamB() = adapter.currentList.firstOrNull { it.name == "Team B" }?.muteState?.name
		fun toggle() = waitFor(10) {
			screen.actionMode.onActionItemClicked(null, RoboMenuItem(R.string.feature_minenix_toggle)).takeIf { it }
				?: null.also { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.shows("Team B") }?.performLongClick(); ShadowLooper.idleMainLooper() }
		}
		toggle()
		assertNotNull(waitFor(10) { teamB()?.takeIf { it == "LISTENING" } })
		toggle()
		assertNotNull("Team B still listened to", waitFor(10) { teamB()?.takeIf { it == "NONE" } })
	}

	/** A channel dave listens to is listened to again on the link that comes back after his link drops. */
	@Test
	fun aListenedChannelIsListenedToAgainAfterTheLinkDrops() {
		val screen = openFeatureScreen("dave", ChannelListController::class.java, ChannelListFragment::class.java)
		val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_channel_list)
		assertTrue(waitFor(10) {
			screen.actionMode.onActionItemClicked(null, RoboMenuItem(R.string.feature_minenix_toggle)).takeIf { it }
				?: null.also { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.shows("Team B") }?.performLongClick(); ShadowLooper.idleMainLooper() }
		} == true)
		fun daveLink() = synchronized(server.lock) { server.clients.values.firstOrNull { it.user?.name == "dave" && !it.closed } }
		val first = waitFor(10) { daveLink()?.takeIf { 2 in it.listening } }!!
		server.dropLinks()
		assertNotNull("Team B not listened to on the new link", waitFor(30) { daveLink()?.takeIf { it !== first && 2 in it.listening } })
	}
}

