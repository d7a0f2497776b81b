/*
 * Answers call-request queries by taking the first connection the gateway reports and passing each
 * query to that connection's orders, so results come from one connection and not from any that
 * appear later.
 */
package app.store2

import app.analytics.AutoTagLogger
import app.callrequest.CallRequestRepository
import app.model.CallRequest2
import app.emergency2.EmergencyGateway
import io.reactivex.Observable

internal class EntityRepositoryImpl(
    private val gateway: EmergencyGateway,
) : CallRequestRepository {

    override fun getRequests(filter: String): Observable<List<CallRequest2>> {
        // take(1) pins the stream to the first connection, and switchMap then relays every value
        // that connection's orders emit; nothing is emitted until the gateway produces a
        // connection.
        return gateway.activeConnections()
            .take(1)
            .switchMap { connection ->
                connection.orders.getRequests(filter)
            }
    }

    override fun getRequest(type: Int, priority: Int, targetChannel: Int?): Observable<CallRequest2> {
        return gateway.activeConnections()
            .take(1)
            .switchMap { connection ->
                AutoTagLogger.debug { "createCallRequest decor type=$type priority=$priority targetChannel=$targetChannel" }
                connection.orders.getRequest(type, priority, targetChannel)
            }
    }

    override fun isClosed(type: Int): Observable<Boolean> {
        return gateway.activeConnections().take(1)
            .switchMap { it.orders.isClosed(type) }
    }

    override fun isAllowed(entity: CallRequest2): Observable<Boolean> {
        return gateway.activeConnections().take(1)
            .switchMap { it.orders.isAllowed(entity) }
    }
}
