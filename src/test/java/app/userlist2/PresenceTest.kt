package app.userlist2

import app.profile.UserProfileFeature
import app.userlist.UserListFeature
import app.userprofile.model.OfflineStatus
import app.userprofile.model.OnlineStatus
import com.norvivex.flex.FlexTestRunner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.norvivex.flex.novatek.R
import com.google.gson.JsonObject
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
		val bob = PeerLink(server, "bob").use { assertEquals(online, bobShows(online)); it.userId }
		assertEquals(offline, bobShows(offline))
		// his offline row names the channel he was last seen in and the time he was last online
		val left = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH).format(Date(server.users[bob]!!.lastOnline))
		assertEquals(users.getString(R.string.feature_user_last_seen_channel, "Team A") + " " + left, bobsRow(list)!!.descriptionView.text.toString())
	}

	/** A name typed into the list's search field narrows the rows to that user. */
	@Test
	fun searchNarrowsTheList() {
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		val list = users.binding.userRecyclerView
		fun names() = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder).userNameView.text.toString() }
		waitFor(10) { names().takeIf { "bob" in it && it.size > 1 } }!!
		users.binding.searchView.setQuery("bo", false)
		assertEquals(listOf("bob"), waitFor(10) { names().takeIf { it.size == 1 } })
	}

	private fun bobsRow(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }
		.firstOrNull { it.userNameView.text == "bob" }

	/** Bob's profile role and status on the server show on his row while he is online. */
	@Test
	fun bobsRowShowsHisProfileRoleAndStatus() {
		fun field(name: String, type: String) = JsonObject().apply { addProperty("name", name); addProperty("show", true); addProperty("type", type) }
		server.restState.profileSchemas.addSchema("default", JsonObject().apply {
			add("role", field("Role", "list").apply {
				add("map", JsonObject().apply { add("Medic", JsonArray().apply { add(JsonObject().apply { addProperty("name", "Available"); addProperty("color", "#00FF00") }) }) })
			})
			add("status", field("Status", "string"))
		})
		PeerLink(server, "bob").use {
			it.rest("PUT", "/api/profiles/users/${it.userId}/${server.config.serverId}", JsonObject().apply {
				add("user_profile", JsonObject().apply { add("profile", JsonObject().apply { addProperty("Role", "Medic"); addProperty("Status", "Available") }) })
				addProperty("append", false)
			})
		}
		val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
		enabledFeature(UserProfileFeature::class.java)
		val list = users.binding.userRecyclerView
		PeerLink(server, "bob").use {
			assertEquals("Medic : Available", waitFor(15) {
				(0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }
					.firstOrNull { it.userNameView.text == "bob" }?.roleStatusView?.text?.toString()?.takeIf { it == "Medic : Available" }
			})
		}
	}
}
