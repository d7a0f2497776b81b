package app.userlist2

import app.userlist.UserListFeature
import app.userprofile.model.OfflineStatus
import app.userprofile.model.OnlineStatus
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ui.users.UserListAdapter

/** Alice's user list follows bob's presence: bob signs in (a second link) and his row shows him online, signs out and it shows him offline. */
@RunWith(FlexTestRunner::class)
class PresenceTest : SignInSteps() {

	@Test
	fun bobComesAndGoes() {
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		val list = users.binding.userRecyclerView
		val online = users.getString(OnlineStatus.titleResId)
		val offline = users.getString(OfflineStatus.titleResId)
		/** [status] once bob's row on the screen shows it. */
		fun bobShows(status: String) = waitFor(10) {
			(0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }
				.firstOrNull { it.userNameView.text == "bob" }?.roleStatusView?.text?.toString()?.takeIf { it == status }
		}

		assertEquals(offline, bobShows(offline))
		PeerLink(server, "bob").use { assertEquals(online, bobShows(online)) }
		assertEquals(offline, bobShows(offline))
	}
}
