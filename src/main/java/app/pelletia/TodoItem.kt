package app.pelletia

/** A todo task created, changed or deleted on the server (SSE point_task_* events). */
data class TodoItem(
    val action: TaskChangeType,
    val taskId: Int,
    val welsaFenId: Int?,
    val task: WelsaFenTask?,
) {
    enum class TaskChangeType { CREATED, UPDATED, DELETED }
}
