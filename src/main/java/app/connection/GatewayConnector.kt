/*
 * Contract for connecting to the gateway service from a connection config and exposing emitted
 * gateway configs.
 */
package app.connection

import android.content.Context
import app.connection2.ConnectionConfig
import app.gateway.Gateway
import io.reactivex.Observable

interface GatewayConnector {
    fun connectionConfigs(): Observable<Gateway>
    fun connect(context: Context, connectionConfig: ConnectionConfig)
    fun stop()
}
