package feature.shortcut

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import app.di.MessageType
import app.shortcut.StatusMessageShortcut2
import app.shortcut.StatusMessageShortcutPresenter
import app.ui.adapter.ShortcutsAdapter
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import com.norvivex.flex.novatek.R
import features.mytassta.MyTasstaFeature
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shortcuts2.ShortcutsFragment
import ui.SelectChannelFragment

/**
 * A status shortcut from alice's shortcuts screen: the status-message tile she put on the grid opens the picker,
 * where she picks a status and her channel; the new tile shows on the grid and a tap on it sends the status to
 * that channel, so bob, who is in it, gets it from her. The picker still lists the statuses and the channels after the screen turns.
 */
@RunWith(FlexTestRunner::class)
class StatusShortcutTest : SignInSteps() {

	private fun ViewGroup.statusView(): ShortcutStatusView? = (0 until childCount).firstNotNullOfOrNull {
		when (val child = getChildAt(it)) {
			is ShortcutStatusView -> child
			is ViewGroup -> child.statusView()
			else -> null
		}
	}

	/** Checks the row of [list] that reads [text] and presses the toolbar's [item]. */
	private fun View.pick(text: String, item: Int) {
		val list = findViewById<ListView>(R.id.listView_items)
		val row = waitFor(10) { list.adapter?.let { a -> (0 until a.count).firstOrNull { a.getItem(it).toString() == text } } }!!
		list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
		findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
	}

	/**
	 * Taps the grid's status-message tile and, in the picker it opens, makes a tile of "On my way" to Team A;
	 * with [turned] the screen turns once the picker lists the statuses and again once it lists the channels.
	 */
	private fun addStatusTile(grid: RecyclerView, turned: Boolean = false) {
		val tiles = grid.adapter as ShortcutsAdapter
		waitFor(10) { (tiles.first { it is StatusMessageShortcut2 } as StatusMessageShortcut2).selected.takeIf { it } }!!
		val row = tiles.indexOfFirst { it is StatusMessageShortcut2 }
		grid.scrollToPosition(row)
		(waitFor(5) { grid.findViewHolderForAdapterPosition(row) }!!.itemView.findViewById<View>(R.id.imageView_shortcut_icon).parent as View).performClick()
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AddStatusMessageShortcutActivity::class.java.name } }
		val picker = Robolectric.buildActivity(AddStatusMessageShortcutActivity::class.java, intent).setup()
		if (turned) {
			// The picker's list is filled, then the screen turns: its retained status fragment gets a new view.
			waitFor(10) { picker.get().supportFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer)?.view?.findViewById<ListView>(R.id.listView_items)?.adapter }!!
			picker.recreate()
		}
		waitFor(10) { picker.get().supportFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer)?.view }!!.pick("On my way", R.id.item_next)
		if (turned) {
			// The channel list is filled, then the screen turns again: the channel fragment gets a new view.
			waitFor(10) { (picker.get().supportFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer) as? SelectChannelFragment)?.view?.findViewById<ListView>(R.id.listView_items)?.adapter }!!
			picker.recreate()
		}
		waitFor(10) { picker.get().supportFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer)?.takeIf { it !is com.norvivex.flex.features.status_messages.presentation.shortcut_creator.StatusMessageSelectFragment }?.view }!!
			.pick("Team A", R.id.item_done)
		assertEquals(true, picker.get().isFinishing)
		picker.pause().stop().destroy()
	}

	@Test
	fun statusFromTheTileReachesTheChannel() {
		PeerLink(server, "bob").use { bob ->
			val screen = openFeatureScreen("alice", MyTasstaFeature::class.java, ShortcutsFragment::class.java)
			// The selector offers the status-message tile while chat is on for her.
			enabledFeature(ChatFeature::class.java)
			shortlist(screen, R.string.shortcuts_add_status_message)
			val grid = screen.requireView().findViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)

			// The status-message tile opens the picker: "On my way", then alice's channel.
			addStatusTile(grid)

			// The new tile is on the grid; a tap sends the status to Team A, and bob there gets it.
			(gridTile(screen) { it is StatusMessageShortcutPresenter }.let { it as? ViewGroup }!!.statusView()!!.getChildAt(0)).performClick()
			val status = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.senderId == 1 } }
			})
			assertEquals("On my way", status.text)
			assertEquals(1, status.channelId)
		}
	}

	/** A status tile made from the grid goes after the tiles already on it (chat, then the status-message tile). */
	@Test
	fun aNewStatusTileGoesAfterTheGridsTiles() {
		val screen = openFeatureScreen("alice", MyTasstaFeature::class.java, ShortcutsFragment::class.java)
		enabledFeature(ChatFeature::class.java)
		shortlist(screen, R.string.feature_user_chat_title, R.string.shortcuts_add_status_message)
		val grid = screen.requireView().findViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
		val tiles = grid.adapter as ShortcutsAdapter
		waitFor(10) { tiles.takeIf { it.size == 2 } }!!
		addStatusTile(grid)
		waitFor(10) { tiles.takeIf { it.size == 3 } }!!
		assertTrue(tiles.map { it::class.java.simpleName }.toString(), tiles.last() is StatusMessageShortcutPresenter)
	}

	/** The picker still lists the statuses, then the channels, after the screen turns at each, so the tile can be made. */
	@Test
	fun thePickerKeepsItsListsWhenTheScreenTurns() {
		val screen = openFeatureScreen("alice", MyTasstaFeature::class.java, ShortcutsFragment::class.java)
		enabledFeature(ChatFeature::class.java)
		shortlist(screen, R.string.shortcuts_add_status_message)
		addStatusTile(screen.requireView().findViewById(R.id.rv_shortcuts_recycle_grid), turned = true)
		gridTile(screen) { it is StatusMessageShortcutPresenter }
	}
}
