package app.history

import android.view.View
import android.widget.SeekBar
import app.context.CallType
import app.drawer2.DrawerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.ui.HistoryListFragment
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import history.HistoryFeature
import history.HistoryPlayer
import norvivex.standin.PeerLink
import norvivex.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Call history against the server stand-in, whose recorder keeps each floor held in a channel: after
 * alice talks in her channel, her history screen (its tile in the main screen's drawer) lists that call
 * from the recorder named in the server's settings, and its play button loads the recording.
 */
@RunWith(FlexTestRunner::class)
class HistoryTest : SignInSteps() {

	/** Each test counts its own recordings: the class's stand-in would keep an earlier test's. */
	@Before
	fun clearRecordings() = synchronized(server.lock) { server.recordings.clear() }

	@Test
	fun aTalkInTheChannelIsListedAndPlayed() {
		val (main, drawer) = openMainScreen("alice")
		val ptt = host.pttManager
		ptt.setPttRequested(true, 0)
		assertNotNull(waitFor(10) { server.recordings().firstOrNull() })
		// the history plays calls longer than a second
		waitFor(2) { null }
		ptt.setPttRequested(false, 0)
		assertNotNull(waitFor(10) { server.recordings().first().end.takeIf { it != 0L } })

		openTile(main, drawer, HistoryFeature::class.java)
		val history = waitFor(10) {
			main.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment
		}!!
		assertEquals(1, waitFor(20) { history.getAdapter()?.unfilteredItemCount?.takeIf { it > 0 } })
		// both halves loaded: the missed calls come from the user-action journal (app.ambient.CallEvent); the load's end stops the refresh after its toast
		waitFor(20) { (history.requireView() as SwipeRefreshLayout).takeIf { !it.isRefreshing } }!!
		assertFalse(ShadowToast.showedToast(main.getString(R.string.t_history_unable_to_load)))

		val list = history.requireView().findViewById<RecyclerView>(R.id.history_listv)
		waitFor(5) { list.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById<View>(R.id.playImage).performClick()
		val session = host.featureManager.getFeature(HistoryFeature::class.java)!!.manager.getSession()
		assertEquals(server.recordings().first().id, session.selectedEntry?.playable?.callId)
		assertNotNull(waitFor(20) { session.selectedEntry?.playable?.loaded?.takeIf { it } })
	}

	/** A listed call is kept on the device: signed in again after the recorder dropped it, alice's history still lists it. */
	@Test
	fun aListedCallIsKeptOnTheDevice() {
		val (main, drawer) = openMainScreen("alice")
		host.pttManager.setPttRequested(true, 0)
		assertNotNull(waitFor(10) { server.recordings().firstOrNull() })
		waitFor(2) { null }
		host.pttManager.setPttRequested(false, 0)
		assertNotNull(waitFor(10) { server.recordings().first().end.takeIf { it != 0L } })
		openTile(main, drawer, HistoryFeature::class.java)
		fun listed(screen: MainDrawerActivity) = waitFor(20) {
			(screen.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment)?.getAdapter()?.unfilteredItemCount?.takeIf { it > 0 }
		}
		assertEquals(1, listed(main))
		signOut()
		synchronized(server.lock) { server.recordings.clear() }
		val (again, drawerAgain) = openMainScreen("alice")
		openTile(again, drawerAgain, HistoryFeature::class.java)
		assertEquals(1, listed(again))
	}

	/** Two calls that began in the same second (the recorder sends whole seconds) are both listed. */
	@Test
	fun twoCallsBegunInTheSameSecondAreBothListed() {
		val (main, drawer) = openMainScreen("alice")
		val begin = System.currentTimeMillis() / 1000 * 1000
		synchronized(server.lock) {
			for (id in 1..2) server.recordings += StandInServer.Recording(id, 1, "Team A", 2, "bob", setOf(1, 2), begin + id).apply { end = begin + 3000 }
		}
		openTile(main, drawer, HistoryFeature::class.java)
		val history = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment }!!
		assertEquals(2, waitFor(20) { history.getAdapter()?.unfilteredItemCount?.takeIf { it > 1 } })
	}

	/** A drag on the playing entry's seek bar moves the playback there: it goes on from the point picked. */
	@Test
	fun aSeekOnThePlayingEntryMovesThePlayback() {
		val (main, drawer) = openMainScreen("alice")
		host.pttManager.setPttRequested(true, 0)
		assertNotNull(waitFor(10) { server.recordings().firstOrNull() })
		waitFor(4) { null }
		host.pttManager.setPttRequested(false, 0)
		assertNotNull(waitFor(10) { server.recordings().first().end.takeIf { it != 0L } })
		openTile(main, drawer, HistoryFeature::class.java)
		val history = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment }!!
		assertEquals(1, waitFor(20) { history.getAdapter()?.unfilteredItemCount?.takeIf { it > 0 } })
		val list = history.requireView().findViewById<RecyclerView>(R.id.history_listv)
		waitFor(5) { list.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById<View>(R.id.playImage).performClick()
		val player = host.featureManager.getFeature(HistoryFeature::class.java)!!.manager as HistoryPlayer
		val playing = waitFor(20) { player.currentEvent?.takeIf { player.playback.selectedEntry?.playable?.playing == true } }!!
		val packets = playing.audio.size
		assertTrue("$packets packets", packets > 200)
		val row = list.findViewHolderForAdapterPosition(0)!!.itemView
		try {
			// the user drags the bar to 90 %
			val bar = row.findViewById<SeekBar>(R.id.pbPlayed)
			shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 90, true)
			val reached = waitFor(5) { playing.playPosition.takeIf { it >= packets * 85 / 100 } }
			assertNotNull("the playback goes on at packet ${playing.playPosition} of $packets", reached)
		} finally {
			row.findViewById<View>(R.id.playImage).performClick()
		}
	}

	/** A talk in an ad hoc call (a dynamic call's channel) is listed on alice's history while the call goes on. */
	@Test
	fun aTalkInAnAdhocCallIsListed() {
		PeerLink(server, "bob").use {
			val map = callBobFromTheMap("alice", CallType.ADHOC_GROUP_CALL)
			val call = waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } }!!
			waitFor(10) { server.channelOf("bob")?.takeIf { it == call } }!!
			host.pttManager.setPttRequested(true, 0)
			assertNotNull(waitFor(10) { server.recordings().firstOrNull { it.channelId == call } })
			waitFor(2) { null }
			host.pttManager.setPttRequested(false, 0)
			assertNotNull(waitFor(10) { server.recordings().first().end.takeIf { it != 0L } })
			val main = map.requireActivity() as MainDrawerActivity
			openTile(main, main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter, HistoryFeature::class.java)
			val history = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? HistoryListFragment }!!
			assertEquals(1, waitFor(20) { history.getAdapter()?.unfilteredItemCount?.takeIf { it > 0 } })
			waitFor(1) { null }
		}
	}
}
