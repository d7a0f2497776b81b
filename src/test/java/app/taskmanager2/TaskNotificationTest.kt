package app.taskmanager2

import android.app.Notification
import android.app.NotificationManager
import app.list.TaskListFragment
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A task the server changes while the user's task list runs is announced: the app fetches the
 * issue the event names and posts a notification with its subject and what changed.
 */
@RunWith(FlexTestRunner::class)
class TaskNotificationTest : SignInSteps() {

	/** The notification of task [subject], which the server puts in progress while alice's task list runs. */
	private fun changedTaskNotification(subject: String): Notification {
		val tasks = server.restState.tasks
		val id = tasks.addIssue(JsonObject().apply {
			addProperty("subject", subject)
			addProperty("assigned_to_id", 1)
		})
		openFeatureScreen("alice", TaskManagerFeature::class.java, TaskListFragment::class.java)
		// the task manager's event filter reaches the server
		waitFor(20) { server.restState.streamWants("issue_update").takeIf { it } }!!

		tasks.editIssue(id, JsonObject().apply { addProperty("status_id", 2) })

		val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
		return waitFor(20) { notifications.getNotification(TaskNotifier.TAG, id) }!!
	}

	@Test
	fun aChangedTaskIsNotified() {
		val notification = changedTaskNotification("Check the gate")
		assertEquals("Check the gate", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
		assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("In progress"))
	}

	@Test
	fun aTapOnTheNotificationOpensTheTaskList() {
		val notification = changedTaskNotification("Sweep the hall")
		// The user leaves the app; the tap starts it again.
		mainScreen?.pause()?.stop()?.destroy()
		notification.contentIntent.send()
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, waitForMainScreen()).also { mainScreen = it }.setup().get()
		assertNotNull(waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? TaskListFragment })
	}
}
