/*
 * Builds the loadTasks message, showing the id list through its toString.
 */
package cyvovio

class LoadTasksIdsMessage(@JvmField val ids: List<Int>) : () -> String {
    override fun invoke() = "loadTasks($ids)"
}
