/*
 * Formats the sendPendingTaskReport log line, embedding the report's string form.
 */
package cyvovio

internal class PendingTaskReportLabel(
    private val pendingTaskReport: PendingTaskReport,
) : Function0<String> {
    override fun invoke(): String = "sendPendingTaskReport: pendingTaskReport=$pendingTaskReport"
}
