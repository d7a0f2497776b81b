package app.pelletia

/**
 * A todo task of a guard tour point together with the guard's report on it (isFilled, comment,
 * mediaData and the file fields come from the report; empty when there is none).
 */
data class WelsaFenTask(
    val id: Int,
    val pointId: Int,
    val reportId: Int?,
    val patrolId: Int?,
    val welsaFenId: Int?,
    val type: TaskType,
    val priority: Int,
    val mandatory: Boolean,
    val isFilled: Boolean,
    val title: String,
    val description: String,
    val comment: String,
    val mediaData: String,
    val fileName: String,
    val mimeType: String,
    val fileComment: String,
) {
    /** What the task asks for; the server names them photo, video, voice, comment and custom. */
    enum class TaskType { PHOTO, VIDEO, AUDIO, TEXT, CHECKBOX }

    /** The kind of answer a todo item row takes. */
    enum class AttachType { PHOTO, VIDEO, AUDIO, TEXT, CHECK }

    /** The answer row this task's type takes. */
    val attachType: AttachType
        get() = when (type) {
            TaskType.PHOTO -> AttachType.PHOTO
            TaskType.VIDEO -> AttachType.VIDEO
            TaskType.AUDIO -> AttachType.AUDIO
            TaskType.TEXT -> AttachType.TEXT
            TaskType.CHECKBOX -> AttachType.CHECK
        }
}
