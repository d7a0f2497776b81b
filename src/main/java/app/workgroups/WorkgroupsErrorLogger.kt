/*
 * Logs a workgroup-loading error as a warning; a null or non-Throwable argument makes the cast
 * throw.
 */
package app.workgroups

import app.analytics.AutoTagLogger

object WorkgroupsErrorLogger : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val error = p as Throwable
        AutoTagLogger.warn(WorkgroupsErrorMessage(error))
    }
}
