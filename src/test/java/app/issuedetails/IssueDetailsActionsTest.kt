package app.issuedetails

import android.view.inputmethod.EditorInfo
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.app.AlertDialog
import app.dialog2.InputDialog
import app.list.TaskListFragment
import app.taskmanager2.NewTaskManagerAdapter
import app.taskmanager2.TaskManagerFeature
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import ui.spinner.SpinnerItem

/**
 * A task's details screen, opened from the task list, offers the task's actions in the action bar:
 * a note added there and a state picked there reach the task server.
 */
@RunWith(FlexTestRunner::class)
class IssueDetailsActionsTest : SignInSteps() {

	/** [user]'s details screen of a new task titled [subject], given to [userId], and the task's id. */
	private fun openDetails(user: String, userId: Int, subject: String, doneRatio: Int = 0): Pair<IssueDetailsFragment, Int> {
		val id = server.restState.tasks.addIssue(JsonObject().apply {
			addProperty("subject", subject)
			addProperty("assigned_to_id", userId)
			addProperty("done_ratio", doneRatio)
		})
		val list = openFeatureScreen(user, TaskManagerFeature::class.java, TaskListFragment::class.java)
		val main = list.requireActivity() as MainDrawerActivity
		// The task client loads the top-level tasks (the list itself waits for ConnectionApi.isConnected,
		// which the connection manager never reports).
		val client = waitFor(20) { list.viewModel?.getTaskClient() as? NewTaskManagerAdapter }!!
		client.getIssues(0).subscribe({}, {})
		val issue = waitFor(20) { client.getIssue(id) }!!
		main.setRecorder(list.buildIssueActions(issue).first { it.title == R.string.show_details_task })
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
}
