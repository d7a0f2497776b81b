/*
 * Wraps a task with a pending flag; the task comparators sort lists of these.
 */
package app.dormeren

import app.pelletia.WelsaFenTask

data class WelsaFenTodoTaskUiModel(
    val task: WelsaFenTask,
    val pending: Boolean,
)
