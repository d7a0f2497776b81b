/*
 * Builds debug text such as "stopServiceOnDisconnect s=<state> r=<reason>", with the reason code
 * turned into a name by ReasonNames.
 */
package app.di

import connection.ConnectionInfo
import connection.ReasonNames

class StopServiceOnDisconnectLog(private val info: ConnectionInfo) : () -> String {
    override fun invoke(): String =
        StringBuilder("stopServiceOnDisconnect s=")
            .append(info.state)
            .append(" r=")
            .append(ReasonNames.getReasonName(info.reasonCode))
            .toString()
}
