package app.emergency2

import app.connection.ConnectionActions
import connection.GatewayConnection

/** A connection's primary client (EmergencyManager2 and the PTT accessories' keep-alive key). */
object StatusConnectionKeyMapper : (GatewayConnection) -> ConnectionActions {
        override fun invoke(it: GatewayConnection): ConnectionActions = it.primaryClient
}
