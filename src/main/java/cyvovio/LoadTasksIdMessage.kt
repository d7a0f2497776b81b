/*
 * Builds the loadTasks message for a single tour id when invoked.
 */
package cyvovio

class LoadTasksIdMessage(@JvmField val tourId: Int) : () -> String {
    override fun invoke() = "loadTasks($tourId)"
}
