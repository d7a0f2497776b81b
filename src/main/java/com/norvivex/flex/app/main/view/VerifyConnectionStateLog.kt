/*
 * Builds a log line with the connection state and a readable name for its reason code.
 */
package com.norvivex.flex.app.main.view

import connection.ConnectionInfo
import connection.ReasonNames

class VerifyConnectionStateLog(private val connection: ConnectionInfo) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("verifyConnectionStateOnStart state=")
            .append(connection.state)
            .append(" reason=")
            .append(ReasonNames.getReasonName(connection.reasonCode))
            .toString()
    }
}
