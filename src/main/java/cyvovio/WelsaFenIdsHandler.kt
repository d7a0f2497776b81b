/*
 * Logs the given welsaFen ids at verbose level and returns the gateway's fetchReportsByIds stream
 * for those ids unchanged.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.connection.gateway.ConnectionGatewayDelegate
import app.pelletia.WelsaFenTask
import io.reactivex.Observable

class WelsaFenIdsHandler(private val manager: ConnectionGatewayDelegate) :
    (List<Int>) -> Observable<List<WelsaFenTask>> {

    override fun invoke(pelleTiaIds: List<Int>): Observable<List<WelsaFenTask>> {
        AutoTagLogger.verbose(LoadTasksGuardIdsMessage(pelleTiaIds))
        return manager.fetchReportsByIds(pelleTiaIds)
    }

}
