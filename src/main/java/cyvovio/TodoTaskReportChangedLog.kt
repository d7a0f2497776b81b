/*
 * Lazily formats a debug line naming a to-do task report change event through its toString.
 */
package cyvovio

import app.pelletia.TodoReport

internal class TodoTaskReportChangedLog(
    private val event: TodoReport,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onWelsaFenTodoTaskReportChanged: event=")
        append(event)
    }
}
