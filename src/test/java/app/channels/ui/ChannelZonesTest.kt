package app.channels.ui

import androidx.recyclerview.widget.RecyclerView
import channel.ChannelListController
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The channel zones screen: with a zone on the server, the channel list's zones menu entry opens the
 * zones dialog on the dialog screen, which lists the server's zones; a picked zone narrows the channel
 * list to its channels.
 */
@RunWith(FlexTestRunner::class)
class ChannelZonesTest : SignInSteps() {

	@Test
	fun aPickedZoneNarrowsTheChannelList() {
		server.restState.addChannelZone("North", listOf(2))
		val fragment = openFeatureScreen("alice", ChannelListController::class.java, ChannelListFragment::class.java)
		val adapter = fragment.binding!!.channelList.adapter as ChannelAdapter
		waitFor(10) { adapter.currentList.map { it.name }.takeIf { it.containsAll(listOf("Team A", "Team B")) } }

		// The zones entry shows once the zones are loaded; it opens the dialog screen.
		val toolbar = (fragment.requireActivity() as MainDrawerActivity).binding.toolbar
		waitFor(10) { toolbar.menu.findItem(R.id.zones)?.takeIf { it.isVisible } }!!
		toolbar.menu.performIdentifierAction(R.id.zones, 0)
		val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == FlexDialogActivity::class.java.name }
		}).setup()
		val dialogs = screen.get()
		val zones = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<ZonesDialog>().firstOrNull()?.binding?.contentLayout }!!
		val row = waitFor(10) { zones.takeIf { it.adapter!!.itemCount == 1 }?.findViewHolderForAdapterPosition(0) as? ZonesDialog.ZoneViewHolder }!!
		assertEquals("North", row.zoneNameView.text.toString())

		// The pick (once the row takes taps) closes the dialog and leaves only the zone's channels listed.
		waitFor(10) { row.rootView.takeIf { it.hasOnClickListeners() } }!!.performClick()
		assertTrue(waitFor(10) { dialogs.isFinishing.takeIf { it } } == true)
		assertEquals(listOf("Team B"), waitFor(10) { adapter.currentList.map { it.name }.takeIf { "Team A" !in it } })
		screen.pause().stop().destroy()
	}
}
