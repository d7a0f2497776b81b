/*
 * Supplies the log text listing the given tasks, built only when invoked.
 */
package cyvovio

import app.pelletia.WelsaFenTask

class LoadTasksLog(private val tasks: List<WelsaFenTask>) : () -> String {
    override fun invoke(): String {
        return "loadTasks: tasks=$tasks"
    }
}
