/*
 * Builds the reloadData log line only when invoked, from the task map, pending points and pending
 * task reports. Each value gets a labelled line and is written in its toString form.
 */
package app.dormeren

import cyvovio.PendingPoint
import cyvovio.PendingTaskReport
import app.pelletia.WelsaFenTask

class ReloadDataLogLambda(
    private val tasksMap: Map<Int, List<WelsaFenTask?>>,
    private val pendingPoints: List<PendingPoint>,
    private val pendingTaskReports: List<PendingTaskReport>
) : () -> String {

    override fun invoke(): String = buildString {
        append("reloadData: tasksMap=")
        append(tasksMap)
        append("\npendingPoints=")
        append(pendingPoints)
        append("\npendingTaskReports=")
        append(pendingTaskReports)
    }

}
