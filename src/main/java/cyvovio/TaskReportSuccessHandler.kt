/*
 * Success callback for a task report: it logs a verbose success line through AutoTagLogger and
 * then runs the given callback.
 */
package cyvovio

import app.pelletia.WelsaFenTask
import app.analytics.AutoTagLogger

internal class TaskReportSuccessHandler(
    private val onSuccess: () -> Unit
) : (WelsaFenTask) -> Unit {
    override fun invoke(updatedTask: WelsaFenTask) {
        AutoTagLogger.verbose(SendTaskReportSuccessLog)
        onSuccess()
    }
}
