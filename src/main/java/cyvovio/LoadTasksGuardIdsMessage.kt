/*
 * Builds the loadTasks message with the pelleTiaIds list only when invoked.
 */
package cyvovio

class LoadTasksGuardIdsMessage(@JvmField val ids: List<Int>) : () -> String {
    override fun invoke() = "loadTasks: pelleTiaIds=$ids"
}
