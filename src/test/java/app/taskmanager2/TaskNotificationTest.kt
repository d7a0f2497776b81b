package app.taskmanager2

import android.app.Notification
import android.app.NotificationManager
import app.list.TaskListFragment
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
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

	@Test
	fun aChangedTaskIsNotified() {
		val tasks = server.restState.tasks
		val id = tasks.addIssue(JsonObject().apply {
			addProperty("subject", "Check the gate")
			addProperty("assigned_to_id", 1)
		})
		openFeatureScreen("alice", TaskManagerFeature::class.java, TaskListFragment::class.java)
		// the task manager's event filter reaches the server
		waitFor(20) { server.restState.streamWants("issue_update").takeIf { it } }!!

		tasks.editIssue(id, JsonObject().apply { addProperty("status_id", 2) })

		val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
		val notification = waitFor(20) { notifications.getNotification(TaskNotifier.TAG, id) }!!
		assertEquals("Check the gate", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
		assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("In progress"))
	}
}
