package tasks

import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto

/**
 * One issue event of the task manager from the server's event stream: how the issues with [ids]
 * changed, and the field changes the server asked to notify (null when it sent none).
 */
data class TaskUpdate(
    val action: Action,
    val ids: List<Int>,
    val changes: List<Change>?
) {
    enum class Action { CREATE, EDIT, DELETE }

    /** One notified field: its name and its new value as text. */
    data class Change(val field: String, val value: String)

    companion object {
        /**
         * Null when the event names no issues (Gson leaves a missing "id" null).
         */
        @JvmStatic
        fun fromDto(dto: TaskManageIssueChangedEventDto, action: Action): TaskUpdate? {
            val ids: List<Int> = dto.id ?: return null
            return TaskUpdate(action, ids, dto.notifyFields?.map { Change(it.name, it.value) })
        }
    }
}
