package app.list

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import com.norvivex.flex.features.qr_scan.QRScanActivity
import feature.qrscan.QrScanAction
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.InputDialog
import app.issues2.IssueListAdapter
import app.taskmanager2.TaskManagerFeature
import app.taskmanager2.TaskNotifier
import com.norvivex.flex.features.signature.CaptureSignature
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import multichoice.MultiChoiceDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import connection.ConnectionInfo.ConnectionState
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The task list, opened from the drawer after sign-in: the server's tasks show as rows, a swipe
 * refresh brings new ones, the status filter narrows the rows, and a row's actions change its
 * state; a task created from the list's menu reaches the server, assigned to its author, and shows as
 * a row; a signature captured from a row's action is attached to the task.
 */
@RunWith(FlexTestRunner::class)
class TaskListTest : SignInSteps() {

	private fun addTask(subject: String, statusId: Int = 1) = server.restState.tasks.addIssue(JsonObject().apply {
		addProperty("subject", subject)
		addProperty("assigned_to_id", 1)
		addProperty("status_id", statusId)
	})

	/** alice's task list, opened from the drawer once the link is synchronised. */
	private fun openList(): TaskListFragment {
		val (main, drawer) = openMainScreen("alice")
		waitFor(20) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } }
		openTile(main, drawer, TaskManagerFeature::class.java)
		return waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? TaskListFragment }!!
	}

	/** The titles of the rows the list shows. */
	private fun TaskListFragment.rows(): List<String> {
		val list = issueList!!
		list.measure(0, 0); list.layout(0, 0, 480, 4000)
		return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.firstLine).text.toString() }
	}

	/** Waits until the list's rows hold all of [subjects]. */
	private fun TaskListFragment.awaitRows(vararg subjects: String) =
		waitFor(20) { rows().takeIf { it.containsAll(subjects.toList()) } } ?: rows()

	/** Clicks [subject]'s row and then its action bar entry titled [title]. */
	private fun TaskListFragment.rowAction(subject: String, title: Int) {
		val list = issueList!!
		val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as IssueListAdapter.IssueViewHolder }
			.first { it.titleView.text.toString() == subject }
		row.orderView!!.performClick()
		val controller = actionMenu!!
		val item = waitFor(10) { controller.actionMode?.menu?.findItem(title) }!!
		controller.onActionItemClicked(controller.actionMode, item)
	}

	private fun TaskListFragment.menu(id: Int) {
		val main = requireActivity() as MainDrawerActivity
		val toolbar = main.binding.toolbar
		waitFor(10) { toolbar.menu.findItem(id) }!!
		toolbar.menu.performIdentifierAction(id, 0)
	}

	/** Opens the filter dialog from the menu, flips the state [name] and confirms. */
	private fun TaskListFragment.toggleFilter(name: String) {
		ShadowDialog.reset()
		menu(R.id.set_filters)
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? MultiChoiceDialog<*> }!!
		val options = dialog.binding.contentHolder.getChildAt(0) as RecyclerView
		val adapter = options.adapter as multichoice.MultiChoiceAdapter<*>
		val picked = adapter.currentList.first { it.label == name }.isSelected
		options.measure(0, 0); options.layout(0, 0, 480, 2000)
		(0 until options.childCount).map { options.getChildAt(it) }
			.first { it.findViewById<TextView>(R.id.textViewMultiChoiceItem).text.toString() == name }
			.performClick()
		waitFor(10) { adapter.currentList.first { it.label == name }.takeIf { it.isSelected != picked } }!!
		dialog.binding.okButton.performClick()
	}

	@Test
	fun theServersTasksShowAsRowsAndRefresh() {
		addTask("Check the gate")
		addTask("Empty the bins", statusId = 2)
		val list = openList()
		val rows = list.awaitRows("Check the gate", "Empty the bins")
		assertTrue(rows.toString(), rows.containsAll(listOf("Check the gate", "Empty the bins")))

		addTask("Lock the store")
		list.onRefresh()
		assertTrue(list.awaitRows("Lock the store").contains("Lock the store"))
	}

	@Test
	fun aTaskWithFractionalEstimatedHoursShowsAsARow() {
		val id = addTask("Prune the hedge")
		synchronized(server.restState.tasks) { server.restState.tasks.issues[id]!!.addProperty("estimated_hours", 1.5) }
		val list = openList()
		assertTrue(list.awaitRows("Prune the hedge").contains("Prune the hedge"))
	}

	@Test
	fun aListOpenedBeforeTheLinkIsSynchronisedFillsOnceItIs() {
		addTask("Close the shutters")
		val (main, drawer) = openMainScreen("alice")
		waitFor(20) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } }!!
		// The link drops and comes back, but the server does not answer its sign-in yet: not synchronised.
		server.holdSignIns(true)
		val list = try {
			server.dropLinks()
			waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it != ConnectionState.Synchronised } }!!
			openTile(main, drawer, TaskManagerFeature::class.java)
			val list = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? TaskListFragment }!!
			// The list tells the user it is not connected and shows no rows.
			waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.network_not_connected) } }!!
			assertEquals(emptyList<String>(), list.rows())
			list
		} finally {
			server.holdSignIns(false)
		}
		// Synchronised again, the list loads the server's tasks by itself.
		assertTrue(list.awaitRows("Close the shutters").contains("Close the shutters"))
	}

	@Test
	fun theStatusFilterKeepsTheRowsInThatState() {
		addTask("Water the plants")
		addTask("Fix the fence", statusId = 2)
		val list = openList()
		list.awaitRows("Water the plants", "Fix the fence")

		list.toggleFilter("In progress")
		val rows = waitFor(10) { list.rows().takeIf { "Water the plants" !in it } }!!
		assertTrue(rows.toString(), "Fix the fence" in rows)

		// With nothing picked every row shows again (the filter outlives the screen).
		list.toggleFilter("In progress")
		assertTrue(list.awaitRows("Water the plants", "Fix the fence").contains("Water the plants"))
	}

	@Test
	fun theStatusFilterHoldsAcrossARefresh() {
		addTask("Sweep the yard")
		addTask("Paint the door", statusId = 2)
		val list = openList()
		list.awaitRows("Sweep the yard", "Paint the door")
		list.toggleFilter("New")
		waitFor(10) { list.rows().takeIf { "Paint the door" !in it } }!!

		addTask("Oil the hinge")
		list.onRefresh()
		val rows = list.awaitRows("Sweep the yard", "Oil the hinge")
		assertTrue(rows.toString(), rows.containsAll(listOf("Sweep the yard", "Oil the hinge")) && "Paint the door" !in rows)
		list.toggleFilter("New")
	}

	@Test
	fun aTasksSubtasksAreListedFromItsRow() {
		val parent = addTask("Mend the fence")
		server.restState.tasks.addIssue(JsonObject().apply {
			addProperty("subject", "Buy nails")
			addProperty("assigned_to_id", 1)
			addProperty("parent_issue_id", parent)
		})
		val list = openList()
		list.awaitRows("Mend the fence")
		list.rowAction("Mend the fence", R.string.subtasks_show)
		assertTrue(list.awaitRows("Buy nails").contains("Buy nails"))
	}

	@Test
	fun aSubtaskTheServerChangesStaysListedWhenItsLevelIsShownAgain() {
		val parent = addTask("Tidy the shed")
		val child = server.restState.tasks.addIssue(JsonObject().apply {
			addProperty("subject", "Sort the tools")
			addProperty("assigned_to_id", 1)
			addProperty("parent_issue_id", parent)
		})
		val list = openList()
		list.awaitRows("Tidy the shed")
		list.rowAction("Tidy the shed", R.string.subtasks_show)
		list.awaitRows("Sort the tools")
		// The list's view is made anew at the subtask level (as when the user comes back to it).
		list.parentFragmentManager.beginTransaction().detach(list).commitNow()
		list.parentFragmentManager.beginTransaction().attach(list).commitNow()
		list.awaitRows("Sort the tools")
		waitFor(20) { server.restState.streamWants("issue_update").takeIf { it } }!!

		server.restState.tasks.editIssue(child, JsonObject().apply { addProperty("status_id", 2) })
		val status = waitFor(20) {
			val rows = list.issueList!!.also { it.measure(0, 0); it.layout(0, 0, 480, 4000) }
			(0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) as IssueListAdapter.IssueViewHolder }
				.firstOrNull { it.titleView.text.toString() == "Sort the tools" }?.statusView?.text?.toString()?.takeIf { it == "In progress" }
		}
		assertEquals("In progress", status)
	}

	@Test
	fun aScannedCloseCommandClosesTheTask() {
		val id = addTask("Lock the gate")
		val list = openList()
		list.awaitRows("Lock the gate")
		// The drawer's QR scan entry opens the scan screen, whose scanner reads the task's close command.
		QrScanAction.perform(list.requireActivity())
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == QRScanActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(QRScanActivity::class.java, intent).setup().get()
		val scanner = waitFor(10) { shadowOf(screen).nextStartedActivityForResult }!!
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", """{"id": $id, "action": "close"}"""))

		val state = waitFor(20) {
			synchronized(server.restState.tasks) {
				server.restState.tasks.issues[id]!!.getAsJsonObject("status").get("name").asString.takeIf { it == "Closed" }
			}
		}
		assertEquals("Closed", state)
	}

	@Test
	fun aRowsStateIsChanged() {
		val id = addTask("Sweep the yard")
		val list = openList()
		list.awaitRows("Sweep the yard")
		list.rowAction("Sweep the yard", R.string.feature_emc_change_status)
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
	fun aTaskCreatedFromTheMenuIsSent() {
		val list = openList()
		// the task manager's event filter reaches the server, which announces the new task to the list
		waitFor(20) { server.restState.streamWants("issue_create").takeIf { it } }!!
		list.menu(R.id.new_task)
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? InputDialog }!!
		val input = dialog.findViewById<EditText>(R.id.editTextInput)!!
		input.setText("Refill the tank")
		input.onEditorAction(EditorInfo.IME_ACTION_DONE)

		val created = waitFor(20) {
			synchronized(server.restState.tasks) { server.restState.tasks.issues.values.firstOrNull { it.get("subject").asString == "Refill the tank" }?.deepCopy() }
		}!!
		// The name typed is the task's subject; the server files it under its author, to whom it is assigned.
		assertEquals("alice", created.getAsJsonObject("author").get("name").asString)
		assertEquals("alice", created.getAsJsonObject("assigned_to").get("name").asString)

		// Once the server's issue_create is announced, the list still holds the task as alice's and shows its row.
		val id = created.get("id").asInt
		waitFor(20) { shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(TaskNotifier.TAG, id) }!!
		assertTrue(enabledFeature(TaskManagerFeature::class.java).getTaskClient().getIssue(id) != null)
		assertTrue(list.awaitRows("Refill the tank").contains("Refill the tank"))
	}

	@Test
	fun aSignatureFromARowIsAttachedToTheTask() {
		val id = addTask("Sign the delivery")
		val list = openList()
		list.awaitRows("Sign the delivery")
		list.rowAction("Sign the delivery", R.string.feature_signature_title)
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CaptureSignature::class.java.name } }!!
		val screen = Robolectric.buildActivity(CaptureSignature::class.java, intent).setup().get()

		// The signer types a name, draws a stroke on the pad and saves.
		screen.findViewById<EditText>(R.id.editName).setText("Dora Miller")
		val pad = screen.findViewById<ViewGroup>(R.id.signature).getChildAt(0)
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90f, 30f, 0))
		screen.findViewById<Button>(R.id.save).performClick()

		val attached = waitFor(20) {
			synchronized(server.restState.tasks) {
				server.restState.tasks.issues[id]!!.getAsJsonArray("attachments")?.firstOrNull()?.asJsonObject?.deepCopy()
			}
		}!!
		assertEquals("signature", attached.get("filename").asString)
		assertEquals("Dora Miller", attached.get("description").asString)
		assertTrue(attached.get("filesize").asInt > 0)
	}
}
