/*
 * Applies a task report event to the task map keyed by welsaFenId: it finds the tour and task,
 * builds an updated copy of the task, and emits a new map on tasksByTourSubject. The first two
 * event-type constants fill the task from the report, and the third clears its report fields.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.TodoReport
import app.pelletia.toTaskType

/**
 * Lambda subscriber for task report events: replaces the reported task of its guard tour
 * in the tasksByTourSubject map.
 */
internal class TaskReportHandler(
    private val manager: WelsaFenRepository,
) : Function1<TodoReport, Unit> {
    /**
     * Drops reports without a welsaFenId, or whose tour or task is not in the current map.
     */
    override fun invoke(p1: TodoReport): Unit {
        val repo = manager
        val report = p1
        AutoTagLogger.debug(TodoTaskReportChangedLog(report))
        val tourId = report.welsaFenId ?: return
        // The subject must already hold a map, otherwise the non-null assertion throws.
        val state = repo.tasksByTourSubject.value!!
        // Any event-type ordinal other than 0, 1 or 2 leaves the map unchanged.
        when (report.eventType.ordinal) {
            0, 1 -> {
                val tasks = state[tourId] ?: return
                val task = tasks.find { it.id == report.taskId } ?: return
                val value = report.value
                val valueType = report.valueType
                // Depending on the task type, the reported value goes to reportText or reportMediaUrl
                val (reportText, reportMediaUrl) = if (value != null && valueType != null) {
                    // For example, the value "abc" whose type maps to ordinal 3 gives comment
                    // "abc" and mediaData ""; ordinals 0 to 2 give the reverse.
                    when (valueType.toTaskType().ordinal) {
                        0, 1, 2 -> "" to value
                        3 -> value to ""
                        // Ordinal 4 stores the value in neither field, and any ordinal above 4
                        // throws.
                        4 -> "" to ""
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    "" to ""
                }
                // The updated task is appended at the end, so for tasks [A, B, C] and a report on
                // B, the new list is [A, C, B'].
                val newTasks = tasks.filter { it.id != report.taskId }
                val newState = state.toMutableMap()
                newState[tourId] = newTasks + task.copy(
                    reportId = report.id,
                    isFilled = true,
                    comment = reportText,
                    mediaData = reportMediaUrl,
                    fileName = report.fileName ?: "",
                    mimeType = report.mimeType ?: "",
                    fileComment = report.fileComment ?: "",
                )
                // A new read-only map is emitted instead of mutating the current one, so
                // subscribers holding the old map see no change.
                repo.tasksByTourSubject.onNext(newState.toMap())
            }
            2 -> {
                val tasks = state[tourId] ?: return
                val task = tasks.find { it.id == report.taskId } ?: return
                val newTasks = tasks.filter { it.id != report.taskId }
                val newState = state.toMutableMap()
                // Clearing resets reportId, isFilled, comment and mediaData but keeps the
                // fileName, mimeType and fileComment from the earlier report.
                newState[tourId] = newTasks + task.copy(
                    reportId = null,
                    isFilled = false,
                    comment = "",
                    mediaData = "",
                )
                repo.tasksByTourSubject.onNext(newState.toMap())
            }
        }
    }
}
