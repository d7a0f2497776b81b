/*
 * Logs an initialisation failure as a warning that includes the throwable's text.
 */
package app.taskmanager2

import app.analytics.Logger2

internal object InitErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.warn("NewTaskManagerAdapter", InitErrorMessage(p1)())
    }
}
