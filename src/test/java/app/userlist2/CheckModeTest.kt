package app.userlist2

import androidx.recyclerview.widget.RecyclerView
import app.accordion.AccordionItemAdapter
import app.callactions.CallTypeAdapter
import app.di.MessageType
import app.userlist.UserListFeature
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.users.UserListAdapter
import unnamed.EvraFenDialog

/**
 * The phone's user list in a check mode: its call-type icon's dropdown picks the call type, the rows get check
 * boxes, and the start button calls the checked users; the teams entry narrows the list to a team's users.
 */
@RunWith(FlexTestRunner::class)
class CheckModeTest : SignInSteps() {

	private val links = ArrayList<PeerLink>()

	@After
	fun closeLinks() = links.forEach { it.close() }

	/** The list's rows on the screen, by user name. */
	private fun ReceiverListFragment.rows() = binding.userRecyclerView.let { list ->
		(0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }
			.associateBy { it.userNameView.text.toString() }
	}

	/** [name]'s row, scrolled onto the screen (the list shows a few rows at a time). */
	private fun ReceiverListFragment.row(name: String): UserListAdapter.UserViewHolder? {
		val adapter = viewModel.stateManager
		val position = (0 until adapter.itemCount).firstOrNull { adapter.getUserAt(it)?.name == name } ?: return null
		binding.userRecyclerView.scrollToPosition(position)
		return binding.userRecyclerView.findViewHolderForAdapterPosition(position) as? UserListAdapter.UserViewHolder
	}

	/** The call-type icon's dropdown row titled [title], tapped. */
	private fun ReceiverListFragment.pickCallType(title: Int) {
		binding.startCallIcon.performClick()
		val content = shadowOf(app).latestPopupWindow.contentView
		// the host lays out no popup window: its list is laid out at its measured size, as on a device
		content.layout(0, 0, content.measuredWidth, content.measuredHeight)
		val list = content.findViewById<RecyclerView>(R.id.recyclerViewActions)
		val row = (list.adapter as CallTypeAdapter).currentList.indexOfFirst { it.titleRes == title }
		waitFor(5) { list.findViewHolderForAdapterPosition(row) }!!.itemView.performClick()
	}

	/** The select-all box checks every user the check mode offers, and the start button is enabled. */
	@Test
	fun selectAllChecksEveryOfferedUser() {
		links += PeerLink(server, "bob")
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		waitFor(10) { users.rows().takeIf { "bob" in it } }!!
		users.pickCallType(R.string.sidebar_start_call_adhoc)
		waitFor(5) { users.binding.selectAllCheckBox.takeIf { it.isShown } }!!.performClick()
		val rows = waitFor(5) { users.rows().values.takeIf { r -> r.isNotEmpty() && r.all { it.userCheckBox.isChecked } } }!!
		assertEquals(users.binding.userRecyclerView.adapter!!.itemCount, users.getItems().size)
		assertTrue(rows.isNotEmpty() && users.binding.selectAllCheckBox.isChecked && users.binding.startCallButton.isEnabled)
	}

	/** alice checks bob and carol in the ad hoc check mode and starts the call: both links are moved into its channel. */
	@Test
	fun adhocCallFromTheListReachesTheCheckedUsers() {
		val peers = listOf(PeerLink(server, "bob"), PeerLink(server, "carol")).also { links += it }
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		waitFor(10) { users.rows().takeIf { it.keys.containsAll(listOf("bob", "carol")) } }!!
		users.pickCallType(R.string.sidebar_start_call_adhoc)
		for (name in listOf("bob", "carol")) waitFor(10) { users.row(name)?.userCheckBox?.takeIf { it.isShown } }!!.performClick()
		waitFor(10) { users.binding.startCallButton.takeIf { it.isEnabled } }!!.performClick()
		// Each link hears of the call's temporary channel and is moved into it.
		for (peer in peers) {
			val channel = waitFor(15) { peer.take(MessageType.ChannelState, 0) { NorvivexProto.ChannelState.parseFrom(it).temporary } }
				?.let { NorvivexProto.ChannelState.parseFrom(it).channelId }
			assertNotNull("${peer.user} got no call", channel)
			assertNotNull("${peer.user} was not moved into the call", waitFor(10) {
				peer.take(MessageType.UserState, 0) { NorvivexProto.UserState.parseFrom(it).let { s -> s.session == peer.session && s.channelId == channel } }
			})
		}
	}

	/** The check mode's teams entry opens the teams dialog; Team B picked, its OK leaves carol, Team B's one user, listed. */
	@Test
	fun teamsDialogFiltersTheList() {
		links += listOf(PeerLink(server, "bob"), PeerLink(server, "carol"))
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		waitFor(10) { users.rows().takeIf { it.keys.containsAll(listOf("bob", "carol")) } }!!
		users.pickCallType(R.string.sidebar_start_call_adhoc)
		val bar = users.actionBarController!!
		bar.onActionItemClicked(bar.actionMode, waitFor(10) { bar.actionMode?.menu?.findItem(R.string.call_group_selection_action_title) }!!)
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == FlexDialogActivity::class.java.name }
		}).setup()
		val teams = waitFor(10) { dialogs.get().supportFragmentManager.fragments.filterIsInstance<EvraFenDialog>().firstOrNull()?.binding }!!
		val groups = teams.groupsSelector.findViewById<RecyclerView>(R.id.recyclerViewItems)
		val teamB = (groups.adapter as AccordionItemAdapter).currentList.indexOfFirst { it.text == "Team B" }
		waitFor(10) { groups.scrollToPosition(teamB); groups.findViewHolderForAdapterPosition(teamB) }!!.itemView.performClick()
		teams.okButton.performClick()
		assertEquals(listOf("carol"), waitFor(10) { users.rows().keys.toList().takeIf { "bob" !in it } })
		dialogs.pause().stop().destroy()
	}
}
