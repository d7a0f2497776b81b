package app.userlist2

import androidx.recyclerview.widget.RecyclerView
import app.callactions.CallTypeAdapter
import app.userlist.UserListFeature
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ui.users.UserListAdapter

/**
 * The phone's user list in a check mode: its call-type icon's dropdown picks the call type, the rows get check
 * boxes, and the start button calls the checked users.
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
}
