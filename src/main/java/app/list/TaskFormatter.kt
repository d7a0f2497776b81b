package app.list

import app.issues.Issue
import app.taskmanager2.NewTaskManagerAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Texts of the task details card: the status name, a date, and the last note.
 */
object TaskFormatter {

    /** The name of the task's status, or null when the status is unknown. */
    fun statusText(task: Issue): String? = NewTaskManagerAdapter.getStatusName(task.getStatusId())

    /** The date in the card's pattern, e.g. "Mon Mar 02 2026 - 14:05". */
    fun formatDate(date: Date?): String? =
        date?.let { SimpleDateFormat("EEE MMM dd yyyy - HH:mm", Locale.ENGLISH).format(it) }

    /** The last note written on the task. */
    fun notesText(task: Issue): String? = task.getLastNote()
}
