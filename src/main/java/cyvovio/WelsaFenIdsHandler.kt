package cyvovio

import app.analytics.AutoTagLogger
import app.connection.gateway.ConnectionGatewayDelegate

class WelsaFenIdsHandler(private val manager: ConnectionGatewayDelegate) :
    (List<Int>) -> Any {

    /**
     * Logs the requested ids before delegating, then returns whatever the gateway fetch produces.
     */
    override fun invoke(pelleTiaIds: List<Int>): Any {
        AutoTagLogger.verbose(LoadTasksGuardIdsMessage(pelleTiaIds))
        return manager.fetchReportsByIds(pelleTiaIds)
    }

}
