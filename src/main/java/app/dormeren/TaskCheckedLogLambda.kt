/*
 * Builds a log message containing the task id when invoked.
 */
package app.dormeren

class TaskCheckedLogLambda(private val taskId: Int) : () -> String {
    override fun invoke(): String {
        return "onSetTaskChecked: id=$taskId"
    }
}
