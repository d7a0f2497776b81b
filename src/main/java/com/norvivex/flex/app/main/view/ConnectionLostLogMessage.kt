/*
 * Builds a log line on demand that names a lost connection's reason code through ReasonNames.
 */
package com.norvivex.flex.app.main.view

import connection.ReasonNames

internal class ConnectionLostLogMessage(private val reason: Int) : Function0<String> {
    override fun invoke(): String = "connectionLost reason=${ReasonNames.getReasonName(reason)}"
}
