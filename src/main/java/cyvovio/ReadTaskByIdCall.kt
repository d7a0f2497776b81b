/*
 * Maps a connection manager to its fetchWelsaFen stream for the captured tour id, for use wherever
 * a manager stream is mapped into a tour fetch.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.pelletia.WelsaFen
import io.reactivex.Observable
import kotlin.jvm.internal.Lambda

internal class ReadTaskByIdCall(
    private val welsaFenId: Int,
) : Lambda<Observable<WelsaFen>>(1), (ConnectionGatewayDelegate) -> Observable<WelsaFen> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<WelsaFen> =
        manager.fetchWelsaFen(welsaFenId)
}
