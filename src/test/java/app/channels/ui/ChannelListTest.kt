package app.channels.ui

import androidx.recyclerview.widget.RecyclerView
import app.diff2.PickerColor
import app.diff2.resolveColor
import channel.ChannelListController
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import android.view.View
import app.dialog2.ColorPickerDialog

/**
 * The channel list after sign-in as dave (in Team A on the stand-in): it lists the server's channels, a tap
 * joins one, and a long press offers the channel color tag, whose pick shows on the row.
 */
@RunWith(FlexTestRunner::class)
class ChannelListTest : SignInSteps() {

	@Test
	fun listJoinAndColorTag() {
		val fragment = openFeatureScreen("dave", ChannelListController::class.java, ChannelListFragment::class.java)
		val list = fragment.binding!!.channelList
		val adapter = list.adapter as ChannelAdapter
		waitFor(10) { adapter.currentList.map { it.name }.takeIf { it.containsAll(listOf("Team A", "Team B")) } }
		fun row(name: String): ChannelAdapter.ChannelViewHolder {
			val position = adapter.currentList.indexOfFirst { it.name == name }
			list.scrollToPosition(position)
			return waitFor(10) { list.findViewHolderForAdapterPosition(position) as? ChannelAdapter.ChannelViewHolder }!!
		}

		// A tap joins the channel: the server sees dave move to Team B.
		row("Team B").itemView.performClick()
		assertEquals(2, waitFor(10) { server.channelOf("dave")?.takeIf { it == 2 } })

		// A long press selects the row; its action bar offers the color tag, which opens the color picker.
		// The stand-in's licence refusal locks the main screen, which ends an open action bar (SelectionObserver); when
		// it comes in after the press, the row is pressed again, as the user would, until its action bar is there.
		val colorTag = RoboMenuItem(R.string.action_channel_color_tag)
		waitFor(10) { fragment.actionMode.onActionItemClicked(null, colorTag).takeIf { it } ?: null.also { row("Team A").itemView.performLongClick() } }!!
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? ColorPickerDialog }!!
		val colors = dialog.binding.contentHolder.getChildAt(0) as RecyclerView
		waitFor(10) { colors.findViewHolderForAdapterPosition(PickerColor.RED.ordinal) }!!.itemView.performClick()
		dialog.binding.okButton.performClick()

		val tag = waitFor(10) { row("Team A").binding.colorTag.takeIf { it.visibility == View.VISIBLE } }
		assertNotNull(tag)
		val stored = fragment.sortSettings.getChannelColors(4)[1]
		assertEquals(String.format("#%06X", resolveColor(PickerColor.RED, app) and 0xFFFFFF), stored)
	}

	/** Right after sign-in dave's list shows Team A, the channel he is in, as his current channel's row. */
	@Test
	fun theChannelTheUserIsInIsTheCurrentRow() {
		val fragment = openFeatureScreen("dave", ChannelListController::class.java, ChannelListFragment::class.java)
		val row = channelRow(fragment, "Team A")
		// the current channel's background level (ChannelAdapter: CURRENT 0, OTHER 1)
		assertEquals(0, waitFor(10) { row.background.level.takeIf { it == 0 } })
	}

	/** With bob online beside her, alice's Team A row counts the two of them. */
	@Test
	fun theRowCountsTheUsersInTheChannel() {
		val bob = norvivex.standin.PeerLink(server, "bob")
		try {
			val fragment = openFeatureScreen("alice", ChannelListController::class.java, ChannelListFragment::class.java)
			val adapter = fragment.binding!!.channelList.adapter as ChannelAdapter
			val row = waitFor(10) { adapter.currentList.firstOrNull { it.name == "Team A" && it.usersText.endsWith(": 2") } }
			assertEquals("Team A: " + adapter.currentList.map { it.name to it.usersText }, ": 2", row?.usersText?.takeLast(3))
		} finally {
			bob.close()
		}
	}
}

