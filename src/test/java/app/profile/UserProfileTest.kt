package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.ColorPickerDialog
import app.diff2.ImageSourcePickerDialog
import app.diff2.PickerColor
import app.diff2.resolveColor
import app.profile.avatar.UserProfileFragment
import app.userlist.UserListFeature
import app.userlist2.ReceiverListFragment
import org.robolectric.fakes.RoboMenuItem
import ui.users.UserListAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.NavigationDrawerFragment
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The user profile against the server stand-in, which holds a profile schema (roles with their
 * statuses) and bob's profile (role and status he set as himself): signed in as bob, the drawer's
 * profile row opens his own profile, which shows his name, role and status; a status picked on it
 * and a picture picked from the gallery (through the crop dialog) reach the server's profile and show, as
 * does the avatar's background colour picked on its picker.
 */
@RunWith(FlexTestRunner::class)
class UserProfileTest : SignInSteps() {

	@Before
	fun bobsProfileOnTheServer() {
		val api = server.restState.profileSchemas
		if (synchronized(api) { api.schemas.isEmpty() }) api.addSchema("default", JsonObject().apply {
			add("role", field("Role", "list").apply {
				add("map", JsonObject().apply {
					add("Medic", statuses("Available" to "#00FF00", "Busy" to "#FF0000"))
					add("Driver", statuses("Driving" to "#0000FF"))
				})
			})
			add("status", field("Status", "string"))
			add("phone", field("Phone", "string"))
		})
		PeerLink(server, "bob").use {
			it.rest("PUT", "/api/profiles/users/${it.userId}/${server.config.serverId}", JsonObject().apply {
				add("user_profile", JsonObject().apply {
					add("profile", JsonObject().apply { addProperty("Role", "Medic"); addProperty("Status", "Available"); addProperty("Phone", "555-0102") })
				})
				addProperty("append", false)
			})
		}
	}

	private fun field(name: String, type: String) = JsonObject().apply { addProperty("name", name); addProperty("show", true); addProperty("type", type) }

	private fun statuses(vararg named: Pair<String, String>) = JsonArray().apply {
		named.forEach { (name, color) -> add(JsonObject().apply { addProperty("name", name); addProperty("color", color) }) }
	}

	private val bobsProfile get() = synchronized(server.restState) { server.restState.profiles[2]!!.getAsJsonObject("profile").deepCopy() }

	/** Bob's own profile, as the drawer's profile row opens it. */
	private fun openOwnProfile(): Pair<MainDrawerActivity, UserProfileFragment> {
		val (main, _) = openMainScreen("bob")
		enabledFeature(UserProfileFeature::class.java)
		val drawer = main.supportFragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment
		// the drawer slid open (its open callback binds the profile row)
		drawer.drawerView!!.let { (it.parent as DrawerLayout).openDrawer(it, false) }
		waitFor(10) { drawer.isDrawerOpen().takeIf { it } }!!
		main.findViewById<View>(R.id.profileStatusLayout).performClick()
		val profile = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? UserProfileFragment }!!
		return main to profile
	}

	private val UserProfileFragment.views get() = binding!!

	@Test
	fun ownProfileShowsTheServersRoleAndAPickedStatusReachesIt() {
		val (_, profile) = openOwnProfile()
		assertNotNull(waitFor(20) { (profile.views.userName.text == "bob" && profile.views.roleValue.text == "Medic" && profile.views.statusValue.text == "Available").takeIf { it } })

		profile.views.statusMore.performClick()
		val picker = waitFor(5) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
		val choices = picker.window!!.decorView.findRecycler()!!
		val busy = waitFor(5) { (0 until choices.childCount).map { choices.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.textViewSingleChoiceStatus)?.text == "Busy" } }!!
		busy.performClick()
		(picker as app.dialogs.BaseAlertDialog).binding.okButton.performClick()

		assertNotNull(waitFor(20) { bobsProfile.get("Status")?.asString?.takeIf { it == "Busy" } })
		assertEquals("Medic", bobsProfile.get("Role").asString)
		assertNotNull(waitFor(20) { profile.views.statusValue.text.toString().takeIf { it == "Busy" } })
	}

	@Test
	fun aPictureFromTheGalleryReachesTheServer() {
		val (main, profile) = openOwnProfile()
		waitFor(20) { profile.views.roleValue.text.toString().takeIf { it == "Medic" } }!!

		profile.views.avatarImageMore.performClick()
		val sources = waitFor(5) { profile.childFragmentManager.fragments.filterIsInstance<ImageSourcePickerDialog>().firstOrNull()?.binding }!!
		sources.galleryButtonContainer.performClick()
		val request = waitFor(5) { shadowOf(main).nextStartedActivityForResult }!!
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
		val picture = File(app.cacheDir, "picture.png").apply {
			outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF336699.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
		}
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

		val crop = waitFor(5) { (ShadowDialog.getLatestDialog() as? app.profile.avatar.CropUserImageDialog)?.takeIf { it.isShowing } }!!
		crop.binding.saveButtonCard.performClick()

		assertNotNull(waitFor(20) { bobsProfile.get("Avatar")?.asString?.takeIf { it.isNotEmpty() } })
		assertEquals("Medic", bobsProfile.get("Role").asString)
		assertNotNull(waitFor(20) { profile.views.avatarImageValue.text.toString().takeIf { it == main.getString(R.string.userprofile_avatar_image_set) } })
	}

	/** The background picker opens on the avatar's background colour; a colour picked there reaches the server as its background, its text colour kept. */
	@Test
	fun aBackgroundColourPickedReachesTheServer() {
		val (main, profile) = openOwnProfile()
		waitFor(20) { profile.views.roleValue.text.toString().takeIf { it == "Medic" } }!!
		val text = profile.views.avatarView.textColor
		val background = profile.views.avatarView.circleColor
		val pick = PickerColor.entries.first { resolveColor(it, main) != text && resolveColor(it, main) != background }

		profile.views.avatarBackgroundMore.performClick()
		val picker = waitFor(5) { (ShadowDialog.getLatestDialog() as? ColorPickerDialog)?.takeIf { it.isShowing } }!!
		val colours = picker.window!!.decorView.findRecycler()!!
		waitFor(5) { colours.findViewHolderForAdapterPosition(pick.ordinal) }!!.itemView.performClick()
		picker.binding.okButton.performClick()

		fun hex(color: Int) = "#%06X".format(0xFFFFFF and color)
		val avatar = waitFor(20) { bobsProfile.get("Avatar")?.takeIf { it.isJsonObject }?.asJsonObject }!!
		assertEquals(hex(resolveColor(pick, main)), avatar.get("backgroundColor").asString)
		assertEquals(hex(text), avatar.get("textColor").asString)
	}

	/** A tap on bob's row on alice's user list offers his profile in the row's action bar, which opens it with his role and status. */
	@Test
	fun bobsRowOpensHisProfile() {
		PeerLink(server, "bob").use {
			val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
			enabledFeature(UserProfileFeature::class.java)
			val list = users.binding.userRecyclerView
			val bobsRow = waitFor(10) { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }.firstOrNull { it.userNameView.text == "bob" } }!!
			// the licence refusal's lock can end an action bar: the row is tapped again, as a user would
			val entry = RoboMenuItem(R.string.userprofile_title)
			waitFor(10) { users.actionBarController?.actionMode?.let { mode -> users.actionBarController!!.onActionItemClicked(mode, entry).takeIf { it } } ?: null.also { bobsRow.itemView.performClick() } }!!
			val main = users.requireActivity()
			val profile = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? UserProfileFragment }!!
			assertNotNull(waitFor(20) { (profile.views.userName.text == "bob" && profile.views.roleValue.text == "Medic" && profile.views.statusValue.text == "Available").takeIf { it } })
		}
	}

	private fun View.findRecycler(): RecyclerView? = when (this) {
		is RecyclerView -> this
		is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
		else -> null
	}
}
