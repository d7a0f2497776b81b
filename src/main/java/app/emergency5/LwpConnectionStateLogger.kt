/*
 * Builds a log line with the connection state seen when sending an emergency over lwp.
 */
package app.emergency5

import connection.ConnectionInfo

internal class LwpConnectionStateLogger(private val connectionState: ConnectionInfo) : () -> String{
    override fun invoke(): String {
        return "sendEmergency lwp connectionState=" + connectionState.state
    }

}
