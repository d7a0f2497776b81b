/*
 * Lazily formats a debug line naming a to-do task change event through its toString.
 */
package cyvovio

import app.pelletia.TodoItem

internal class TodoTasksChangedLog(
    private val event: TodoItem,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onWelsaFenTodoTasksChanged: event=")
        append(event)
    }
}
