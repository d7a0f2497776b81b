/*
 * Builds the reloadData log line for a single tour only when invoked: the tour, its pending point
 * and its task list, each on a labelled line. A null tour or pending point is written as "null".
 */
package app.dormeren

import cyvovio.PendingPoint
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenTask

class ReloadTourLogLambda(
    private val tour: WelsaFen?,
    private val pendingPoint: PendingPoint?,
    private val tasks: List<WelsaFenTask?>
) : () -> String {

    override fun invoke(): String = buildString {
        append("reloadData: tour=")
        append(tour)
        append("\npendingPoint=")
        append(pendingPoint)
        append("\ntasks=")
        append(tasks)
    }

}
