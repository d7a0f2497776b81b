/*
 * Applies a to-do change event to the repository's per-tour task map and republishes it. Each
 * event is logged first. When the event names a tour id, a mutable copy of the current map is
 * edited according to the action, then emitted whole as a read-only map, so subscribers always
 * receive a fresh map and never the one being edited.
 */
package cyvovio

import app.pelletia.TodoItem
import app.analytics.AutoTagLogger

internal class TodoTasksUpdater(
    private val repository: WelsaFenRepository,
) : (TodoItem) -> Unit {

    override fun invoke(event: TodoItem) {
        AutoTagLogger.debug(
            TodoTasksChangedLog(event)
        )

        // Events without a tour id are only logged; otherwise the map subject must already hold a
        // value, because value!! throws if it has never emitted.
        event.welsaFenId?.let { welsaFenId ->
            val currentTasks = repository.tasksByTourSubject.value!!

            when (event.action) {
                TodoItem.TaskChangeType.CREATED -> {
                    // A created event without a task returns early and leaves the map unchanged.
                    val task = event.task ?: return

                    // A created task is appended to the tour's list; a tour without a list
                    // gets a new list holding the task.
                    currentTasks.toMutableMap().let { updated ->
                        updated[welsaFenId] = updated[welsaFenId]
                            ?.plus(task) ?: listOf(task)

                        repository.tasksByTourSubject.onNext(updated.toMap())
                    }
                }

                // Deleting from a tour with no list stores an empty list for that tour instead of
                // leaving it absent.
                TodoItem.TaskChangeType.DELETED -> {
                    currentTasks.toMutableMap().let { updated ->
                        updated[welsaFenId] =
                            updated[welsaFenId]?.filter { it.id != event.taskId }
                                ?: emptyList()

                        repository.tasksByTourSubject.onNext(updated.toMap())
                    }
                }

                // An update removes the old entry by taskId and appends the new task, so it moves
                // to the end: [A, B, C] with B updated gives [A, C, B']. A tour with no list gets
                // an empty list and the task is dropped.
                TodoItem.TaskChangeType.UPDATED -> {
                    // An updated event without a task returns early and leaves the map unchanged.
                    val task = event.task ?: return
                    currentTasks.toMutableMap().let { updated ->
                        updated[welsaFenId] = updated[welsaFenId]
                            ?.filter { it.id != event.taskId }
                            ?.plus(task) ?: emptyList()

                        repository.tasksByTourSubject.onNext(updated.toMap())
                    }
                }
            }
        }
    }
}
