package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * Builds the gateway call that fetches one guard tour by its id.
 */
internal class ReadTaskByIdCall(
    private val welsaFenId: Int,
) : Lambda<Observable<*>>(1), (ConnectionGatewayDelegate) -> Observable<*> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<*> =
        manager.commandApi.fetchWelsaFen(welsaFenId)
}
