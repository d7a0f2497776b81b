/*
 * Logs a failed getIssuePriorities call as a warning, with the formatted throwable appended to a
 * fixed prefix.
 */
package app.taskmanager2

import app.analytics.Logger2
import com.google.android.material.internal.ThrowableFormatter

object IssuePriorityErrorLogger : (Throwable) -> Unit {
    override fun invoke(crash: Throwable) {
        Logger2.warn("NewTaskManagerAdapter", ThrowableFormatter.format(crash, StringBuilder("initAvailableValues: getIssuePriorities: error: ")))
    }
}
