/*
 * Provides the fixed log label for task-report event subscription errors.
 */
package cyvovio

internal object TodoReportsEventLabel : Function0<String> {
    override fun invoke(): String = "subscribeToEvents.getWelsaFenTodoTaskReportsEvents"
}
