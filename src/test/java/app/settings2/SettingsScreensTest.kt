package app.settings2

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import app.debug.server.DebugFileServerFragment
import app.feature.status2.FeaturesStatusFragment
import com.google.android.material.tabs.TabLayout
import debugtools.DebugToolsFeature
import debugtools2.DebugToolsFragment
import java.io.File
import androidx.appcompat.widget.Toolbar
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.TrafficDetailsActivity
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.e2e.SharedKeyDialog
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import features.FeatureStatusItem
import app.di.MessageType
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.norvivex.flex.SettingsStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The settings part's screens after sign-in as dave (the stand-in gives him the E2EE right): the feature
 * status rows, the E2EE shared key typed on its screen and one another user shares, the connection
 * quality from the traffic screen.
 */
@RunWith(FlexTestRunner::class)
class SettingsScreensTest : SignInSteps() {

	private var bob: PeerLink? = null
	private var traffic: ActivityController<TrafficDetailsActivity>? = null

	@After
	fun closePeer() {
		traffic?.pause()?.stop()?.destroy()
		traffic = null
		bob?.close()
		bob = null
	}

	private fun RecyclerView.row(position: Int): View? =
		findViewHolderForAdapterPosition(position)?.itemView

	private fun View.name() = findViewById<TextView>(R.id.textViewName).text.toString()

	private fun View.statusColor() = (findViewById<android.widget.ImageView>(R.id.imageViewStatus).drawable as GradientDrawable).color!!.defaultColor

	@Test
	fun featureStatusRowsShowTheUsersFeatures() {
		val screen = openFeatureScreen("dave", FeatureStatusItem::class.java, FeaturesStatusFragment::class.java)
		val categories = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewCategories)
		val licensed = waitFor(10) { categories.row(0)?.takeIf { it.name().isNotEmpty() } }!!
		assertEquals(app.getString(R.string.features_status_category_licensed), licensed.name())
		assertEquals(6, categories.adapter!!.itemCount)
		// a tap on the category's expand button shows its features, each marked by the user's rights
		licensed.findViewById<View>(R.id.imageViewExpandButton).performClick()
		val features = waitFor(10) {
			categories.row(0)?.findViewById<RecyclerView>(R.id.recyclerViewFeatures)?.takeIf { it.visibility == View.VISIBLE && it.childCount > 0 }
		}!!
		val rows = (0 until features.adapter!!.itemCount).associate { waitFor(5) { features.row(it) }!!.let { row -> row.name() to row.statusColor() } }
		// dave's E2EE right and his task manager (allow_cad) show as on
		val enabled = ContextCompat.getColor(app, R.color.feature_status_enabled)
		assertEquals(5, rows.size)
		assertEquals(enabled, rows[app.getString(R.string.features_status_licensed_subcategory_e2ee)])
		assertEquals(enabled, rows[app.getString(R.string.features_status_licensed_subcategory_emc)])
	}

	/** The E2EE screen dave opens from the drawer. */
	private fun openE2eeScreen() = openFeatureScreen("dave", E2eeFeature::class.java, E2eeSettingsFragment::class.java)

	@Test
	fun sharedKeyIsSetOnItsScreen() {
		val screen = openE2eeScreen()
		val list = screen.listView
		val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition("enc_word")
		waitFor(5) { list.row(position) }!!.performClick()
		val dialog = waitFor(5) { ShadowDialog.getLatestDialog() as? AlertDialog }!!
		dialog.findViewById<EditText>(android.R.id.edit)!!.setText("tango")
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		// the screen shows a key of five letters, and voice is sealed with it
		assertEquals("\u2022".repeat(5), waitFor(5) { screen.findPreference<androidx.preference.Preference>("enc_word")!!.summary?.toString()?.takeIf { it.isNotEmpty() } })
		assertEquals("tango", waitFor(5) { host.e2eeState.getEncWord().takeIf { it.isNotEmpty() } })
	}

	@Test
	fun keySharedByAnotherUserIsAccepted() {
		openE2eeScreen()
		val peer = PeerLink(server, "bob").also { bob = it }
		val dave = server.config.users.first { it.name == "dave" }.id
		peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(1).setType("SHARE_KEY_NOTIFICATION")
			.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("key").setValue("foxtrot")).addUserId(dave).build())
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name } }!!
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
		val offer = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<SharedKeyDialog>().firstOrNull()?.view }!!
		assertEquals(app.getString(R.string.decryption_dialog_message, "bob"), offer.findViewById<TextView>(R.id.textViewMessage).text.toString())
		offer.findViewById<View>(R.id.buttonOk).performClick()
		// bob's key is dave's decryption key now, and the open screen shows it as set
		assertEquals("foxtrot", waitFor(5) { host.e2eeState.getDecWord().takeIf { it.isNotEmpty() } })
	}

	@Test
	fun connectionQualityFromTheTrafficScreen() {
		openMainScreen("dave")
		val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val list = settings.listView
		val row = (0 until list.adapter.count).first { list.adapter.getItem(it) === settings.trafficPref }
		shadowOf(app).clearNextStartedActivities()
		list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TrafficDetailsActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(TrafficDetailsActivity::class.java, intent).setup().also { traffic = it }.get()
		val menu = screen.findViewById<Toolbar>(R.id.id_toolbar).menu
		waitFor(10) { menu.findItem(R.string.feature_connection_quality_title) }!!
		val link = server.clientOfUser(server.config.users.first { it.name == "dave" }.id)!!
		val pings = link.pings
		// the quality entry shows the quality known so far (its level and latency), and has the link pinged
		val toasts = ShadowToast.shownToastCount()
		menu.performIdentifierAction(R.string.feature_connection_quality_title, 0)
		val shown = app.getString(R.string.feature_connection_quality_toast).substringBefore("%1")
		assertNotNull(waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.shownToastCount() > toasts && it.startsWith(shown) } })
		assertNotNull(waitFor(15) { link.pings.takeIf { it > pings } })
	}

	@Test
	fun deviceDetailsAskedByAnotherUserAreAnsweredAndStoredOnTheServer() {
		openMainScreen("dave")
		val dave = server.config.users.first { it.name == "dave" }.id
		bob = PeerLink(server, "bob").also { it.notify("DeviceDetailsRequest", dave) }
		// bob gets dave's details at once, and the server keeps them once dave's link is measured anew
		assertNotNull(waitFor(15) { bob!!.awaitNotification("DeviceDetailsResponse", 0) })
		assertNotNull(waitFor(20) { synchronized(server.restState) { server.restState.deviceDetails[dave] } })
	}

	/** Activations of the Knox licence the app asked for: the licence-status broadcasts the Knox stand-in answers with. */
	private fun knoxAnswers() = shadowOf(app).broadcastIntents.filter { it.action == "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS" }

	/** dave's main screen on a Samsung radio with Knox, and the device admin request it makes as it opens. */
	private fun openOnKnoxDevice(): Pair<Activity, android.content.Intent> {
		ShadowBuild.setManufacturer("samsung")
		ShadowBuild.setModel("SM-G889F")
		val (main, _) = openMainScreen("dave")
		val ask = waitFor(10) { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == "android.app.action.ADD_DEVICE_ADMIN" } }!!
		assertEquals(8, ask.requestCode)
		return main to ask.intent
	}

	@Test
	fun knoxActivationIsRefused() {
		val (main, ask) = openOnKnoxDevice()
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
		// the server's Knox key is activated and refused: the device is kept as not activated
		val prefs = GlobalContext.get().get<SettingsStore>().prefs
		val kept = waitFor(10) { prefs.all.keys.firstOrNull { it.startsWith("slk=") } }!!
		assertEquals("fail", knoxAnswers().single().getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS"))
		assertFalse(prefs.getBoolean(kept, true))
		// it is kept under the device's id, not under the key the next start reads ("slk=<licence key>")
		assertTrue(kept != "slk=standin-knox-licence")
	}

	@Test
	fun knoxLicenceAlreadyActivatedIsNotActivatedAgain() {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("slk=standin-knox-licence", true).commit()
		val (main, ask) = openOnKnoxDevice()
		shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null)
		assertTrue(knoxAnswers().isEmpty())
	}

	@Test
	fun debugToolsUploadALog() {
		// erin has the debug flag: her drawer lists the debug tools
		val (main, drawer) = openMainScreen("erin")
		openTile(main, drawer, DebugToolsFeature::class.java)
		val tools = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? DebugToolsFragment }!!
		tools.requireView().findViewById<TabLayout>(R.id.tlDebugToolsTabs).getTabAt(2)!!.select()
		val page = waitFor(10) { tools.childFragmentManager.fragments.filterIsInstance<DebugFileServerFragment>().firstOrNull()?.view }!!
		// a log picked with the select button
		val log = File(app.cacheDir, "client.log").apply { writeText("log line 1\nlog line 2\n") }
		page.findViewById<View>(R.id.btnDebugToolsFilesSelect).performClick()
		val pick = waitFor(10) { shadowOf(main).nextStartedActivityForResult }!!
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(log)))
		page.findViewById<View>(R.id.btnDebugToolsFilesUpload).performClick()
		// the upload result shows the id the server keeps the log under
		val result = page.findViewById<TextView>(R.id.tvDebugToolsFilesUploadResult)
		val id = waitFor(15) { result.text.toString().takeIf { it.isNotEmpty() && it != "Uploading..." } }!!
		val stored = synchronized(server.restState) { server.restState.files[id] }
		assertNotNull("no file $id on the server", stored)
		assertEquals(log.readText(), String(stored!!.data))
	}
}
