/*
 * Supplies the fixed log text for a successful getRootTasks call.
 */
package app.taskmanager2

object RootTasksSuccessMessage : () -> String {
    override fun invoke(): String {
        return "getRootTasks success"
    }
}
