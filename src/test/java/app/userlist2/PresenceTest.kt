package app.userlist2

import app.userlist.UserListFeature
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Alice's user list follows bob's presence: bob signs in (a second link) and shows online, signs out and shows offline. */
@RunWith(FlexTestRunner::class)
class PresenceTest : SignInSteps() {

	@Test
	fun bobComesAndGoes() {
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		val adapter = users.viewModel.stateManager
		fun bobOnline() = (0 until adapter.itemCount).mapNotNull { adapter.getUserAt(it) }.firstOrNull { it.userId == 2 }?.online ?: false

		val bob = PeerLink(server, "bob")
		assertEquals(true, waitFor(10) { bobOnline().takeIf { it } })
		bob.close()
		assertEquals(false, waitFor(10) { bobOnline().takeIf { !it } })
	}
}
