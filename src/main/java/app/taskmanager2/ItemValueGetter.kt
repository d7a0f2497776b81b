/*
 * Asks the given repository for its custom fields and returns them untyped.
 */
package app.taskmanager2

import app.taskmanager.TaskManagerRepository

internal object ItemValueGetter : (TaskManagerRepository) -> Any {
    override fun invoke(p1: TaskManagerRepository): Any {
        return p1.getCustomFields()
    }
}
