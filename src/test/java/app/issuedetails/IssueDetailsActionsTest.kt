package app.issuedetails

import android.view.inputmethod.EditorInfo
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.app.AlertDialog
import app.dialog2.InputDialog
import app.list.TaskListFragment
import app.issues2.IssueListAdapter
import app.taskmanager2.TaskManagerFeature
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Test
import connection.ConnectionInfo.ConnectionState
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.Notification
import app.util.FileUtils
import android.app.NotificationManager
import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import ui.spinner.SpinnerItem

/**
 * A task's details screen, opened from its row in the task list, offers the task's actions in the action bar:
 * a note added there, a state picked there and a file picked there reach the task server; an attachment
 * of the task, clicked, is downloaded, and its notification opens it.
 */
@RunWith(FlexTestRunner::class)
class IssueDetailsActionsTest : SignInSteps() {

	/** [user]'s details screen of a new task titled [subject], given to [userId], and the task's id. */
	private fun openDetails(user: String, userId: Int, subject: String, doneRatio: Int = 0, uploads: JsonArray? = null): Pair<IssueDetailsFragment, Int> {
		val id = server.restState.tasks.addIssue(JsonObject().apply {
			addProperty("subject", subject)
			addProperty("assigned_to_id", userId)
			addProperty("done_ratio", doneRatio)
			uploads?.let { add("uploads", it) }
		})
		val (start, drawer) = openMainScreen(user)
		waitFor(20) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } }
		openTile(start, drawer, TaskManagerFeature::class.java)
		val list = waitFor(10) { start.supportFragmentManager.findFragmentById(R.id.frmContent) as? TaskListFragment }!!
		// The task's row, clicked as the user does, offers the details entry in the action bar.
		val rows = list.issueList!!
		val row = waitFor(20) {
			rows.measure(0, 0); rows.layout(0, 0, 480, 4000)
			(0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) as IssueListAdapter.IssueViewHolder }
				.firstOrNull { it.issueId == id }
		}!!
		row.orderView!!.performClick()
		val controller = list.actionMenu!!
		val item = waitFor(10) { controller.actionMode?.menu?.findItem(R.string.show_details_task) }!!
		controller.onActionItemClicked(controller.actionMode, item)
		val main = list.requireActivity() as MainDrawerActivity
		val details = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? IssueDetailsFragment }!!
		return details to id
	}

	/** Clicks the action bar entry titled [title], as the user does. */
	private fun IssueDetailsFragment.click(title: Int) {
		val controller = actionBarController!!
		val mode = waitFor(10) { controller.actionMode }!!
		controller.onActionItemClicked(mode, mode.menu.findItem(title))
	}

	@Test
	fun aNoteIsAddedToTheTask() {
		val (details, id) = openDetails("alice", 1, "Check the gate")
		details.click(R.string.feature_emc_add_note)
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? InputDialog }!!
		val input = dialog.findViewById<EditText>(R.id.editTextInput)!!
		input.setText("gate locked")
		input.onEditorAction(EditorInfo.IME_ACTION_DONE)

		val note = waitFor(20) {
			synchronized(server.restState.tasks) {
				server.restState.tasks.issues[id]!!.getAsJsonArray("journals").lastOrNull()?.asJsonObject?.get("notes")?.asString
			}
		}
		assertEquals("${details.currentUser.name}: gate locked", note)
	}

	@Test
	fun aPickedStateIsSentForTheTask() {
		val (details, id) = openDetails("alice", 1, "Empty the bins")
		details.click(R.string.feature_emc_change_status)
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? AlertDialog }!!
		val states = dialog.listView
		val inProgress = (0 until states.count).first { states.adapter.getItem(it).toString() == "In progress" }
		states.performItemClick(null, inProgress, inProgress.toLong())

		val state = waitFor(20) {
			synchronized(server.restState.tasks) {
				server.restState.tasks.issues[id]!!.getAsJsonObject("status").get("name").asString.takeIf { it == "In progress" }
			}
		}
		assertEquals("In progress", state)
	}

	@Test
	fun aFieldWithNothingPickedOffersItsChoices() {
		// 5 % is none of the progress choices, so the progress field starts with nothing picked.
		val (details, _) = openDetails("alice", 1, "Mow the lawn", doneRatio = 5)
		val main = details.requireActivity()
		details.click(R.string.edit_issue)
		val edit = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? EditIssueFragment }!!
		val progress = edit.fieldViews[edit.getString(R.string.process_percent)] as AppCompatSpinner
		progress.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? AlertDialog }!!
		dialog.listView.performItemClick(null, 5, 5)

		assertEquals("50", (progress.selectedItem as SpinnerItem).value)
	}

	@Test
	fun aPickedFileIsAttachedToTheTask() {
		val (details, id) = openDetails("alice", 1, "Photograph the meter")
		val file = java.io.File(details.requireContext().cacheDir, "meter.txt").apply { writeText("4711 kWh") }
		details.click(R.string.attach_files_action)
		val main = details.requireActivity()
		val picker = shadowOf(main).nextStartedActivityForResult!!
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

		val attached = waitFor(20) {
			synchronized(server.restState.tasks) {
				server.restState.tasks.issues[id]!!.getAsJsonArray("attachments")?.firstOrNull()?.asJsonObject
			}
		}!!
		assertEquals("meter.txt", attached.get("filename").asString)
		assertEquals(8, attached.get("filesize").asInt)
	}

	@Test
	fun anAttachmentIsDownloadedAndOpened() {
		val tasks = server.restState.tasks
		synchronized(tasks) { tasks.uploads["meter-token"] = "4711 kWh".toByteArray() }
		val (details, _) = openDetails("alice", 1, "Read the meter", uploads = JsonArray().apply {
			add(JsonObject().apply {
				addProperty("token", "meter-token")
				addProperty("filename", "meter.txt")
				addProperty("content_type", "text/plain")
			})
		})
		val rows = details.requireView().findViewById<ViewGroup>(R.id.list)
		rows.getChildAt(0).performClick()

		// The finished download's notification, tapped, opens the file.
		val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
		val done = waitFor(20) {
			notifications.allNotifications.firstOrNull {
				it.contentIntent != null && it.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("/attachments/download/")
			}
		}!!
		done.contentIntent.send()
		val open = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }!!
		assertEquals("text/plain", open.type)
		// The file the notification shows is the downloaded one, in the app's download directory.
		val file = java.io.File(FileUtils.getDirectory(app, android.os.Environment.DIRECTORY_DOWNLOADS), open.data!!.lastPathSegment!!)
		assertEquals(FileUtils.getFileUri(app, file), open.data)
		assertEquals("4711 kWh", file.readText())
	}
}
