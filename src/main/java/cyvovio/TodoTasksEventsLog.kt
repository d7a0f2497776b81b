/*
 * Supplies the constant text "subscribeToEvents.getWelsaFenTodoTasksEvents" as a lazy log message.
 */
package cyvovio

internal object TodoTasksEventsLog : () -> String {
    override fun invoke(): String = "subscribeToEvents.getWelsaFenTodoTasksEvents"
}
