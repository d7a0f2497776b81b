/*
 * Builds the debug text for a group-removal event, listing the removed ids.
 */
package app.taskmanager2

internal class RemoveGroupLogMessage(
    private val groupIds: List<Int>
) : () -> String {
    override fun invoke(): String = "removeGroupListener event=$groupIds"
}
