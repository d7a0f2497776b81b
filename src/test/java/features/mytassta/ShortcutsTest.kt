package features.mytassta

import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import app.shortcut.StatusMessageShortcut2
import app.ui.adapter.ShortcutsAdapter
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shortcuts2.ShortcutsFragment
import ui.banner.EventBanner

/**
 * The shortcuts screen after sign-in as dave: its grid lists the tiles he put on it in the selector, a feature tile
 * opens its feature on the main screen, and the status-message tile opens the status-message shortcut picker.
 */
@RunWith(FlexTestRunner::class)
class ShortcutsTest : SignInSteps() {

	@Test
	fun gridListsFeatureTilesThatOpenTheirScreens() {
		val screen = openFeatureScreen("dave", MyTasstaFeature::class.java, ShortcutsFragment::class.java)
		val grid = screen.requireView().findViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
		val tiles = grid.adapter as ShortcutsAdapter
		val chat = R.string.feature_user_chat_title
		// The grid lists the tiles dave puts on it in the selector: chat and the status-message tile.
		assertEquals(0, tiles.size)
		enabledFeature(ChatFeature::class.java)
		shortlist(screen, chat, R.string.shortcuts_add_status_message)
		waitFor(10) { tiles.takeIf { it.any { e -> e is StatusMessageShortcut2 } && it.any { e -> e is EventBanner && e.titleRes == chat } } }!!
		fun row(which: (Any) -> Boolean): RecyclerView.ViewHolder {
			val row = tiles.indexOfFirst(which)
			grid.scrollToPosition(row)
			return waitFor(1) { grid.findViewHolderForAdapterPosition(row) }!!
		}

		shadowOf(app).clearNextStartedActivities()
		row { it is EventBanner && it.titleRes == chat }.itemView.performClick()
		val opened = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainDrawerActivity::class.java.name } }!!
		assertEquals(MainDrawerActivity::class.java.name, opened.component!!.className)
		assertEquals(ChatFeature::class.java.canonicalName, opened.getStringExtra("feature"))

		// Chat is on for dave, so the status-message tile is ready: it opens the picker.
		val status = row { it is StatusMessageShortcut2 }.itemView.findViewById<android.view.View>(R.id.imageView_shortcut_icon).parent as android.view.View
		waitFor(10) { (tiles.first { it is StatusMessageShortcut2 } as StatusMessageShortcut2).selected.takeIf { it } }!!
		status.performClick()
		val picker = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AddStatusMessageShortcutActivity::class.java.name } }!!
		assertEquals(AddStatusMessageShortcutActivity::class.java.name, picker.component!!.className)
	}
}
