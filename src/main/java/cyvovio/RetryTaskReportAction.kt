/*
 * Error callback for sending a task report: it logs the failure through handleError, passes the
 * same report arguments to addPendingTaskReport, then signals completion.
 */
package cyvovio

internal class RetryTaskReportAction(
    private val repository: WelsaFenRepository,
    private val welsaFenId: Int,
    private val pointId: Int,
    private val taskStatus: Int,
    private val taskReport: PendingTaskReport.FileInfo?,
    private val message: String?,
    private val onComplete: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        repository.handleError(err, SendTaskReportLog)
        repository.addPendingTaskReport(welsaFenId, pointId, taskStatus,
            taskReport, message)
        // onComplete runs on this failure path too, so the caller's flow ends either way.
        onComplete()
    }
}
