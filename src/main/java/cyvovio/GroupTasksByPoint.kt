/*
 * Logs the loaded tasks and groups them by point id, dropping tasks that have no point. An empty
 * list yields an empty map.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.WelsaFenTask

object GroupTasksByPoint : (List<WelsaFenTask>) -> Map<Int, List<WelsaFenTask>> {

    override fun invoke(tasks: List<WelsaFenTask>): Map<Int, List<WelsaFenTask>> {
        AutoTagLogger.verbose(LoadTasksLog(tasks))
        return tasks.filter { it.pointId != null }
            .groupBy { it.pointId!! }
    }
}
