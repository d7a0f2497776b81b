/*
 * Function object that returns a GatewayConnection's primaryClient, typed as Any?.
 */
package app.emergency2

import connection.GatewayConnection

internal object ConnectionKeySelector : (GatewayConnection) -> Any? {
    override fun invoke(it: GatewayConnection): Any? = it.primaryClient
}
