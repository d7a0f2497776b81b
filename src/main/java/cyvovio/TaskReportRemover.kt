package cyvovio

/**
 * Lambda for removing a pending task report from the pendingTaskReportsSubject.
 */
internal class TaskReportRemover(
    private val manager: WelsaFenRepository,
    private val taskReport: PendingTaskReport,
) : Function0<Unit> {
    override fun invoke(): Unit {
        val subject = manager.pendingTaskReportsSubject
        // Removes every entry equal to the report; assumes the subject already holds a list.
        val updated = subject.value!!.filter { !(it == taskReport) }
        subject.onNext(updated)
    }
}
