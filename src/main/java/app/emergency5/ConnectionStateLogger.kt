/*
 * Builds a log line with the connection state seen when sending an emergency.
 */
package app.emergency5

import connection.ConnectionInfo

internal class ConnectionStateLogger(private val connectionState: ConnectionInfo) : () -> String {
    override fun invoke(): String {
        return "sendEmergency connectionState=" + connectionState.state
    }

}
