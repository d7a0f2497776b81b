/*
 * Builds a log line, only when invoked, that reports whether the port and server address checks
 * passed.
 */
package com.norvivex.flex.app.main.view

internal class ConnectionConfigLogMessage(private val isPortOk: Boolean, private val isServerAddressOk: Boolean) : Function0<String> {
    override fun invoke(): String = "isConnectionConfigOk: isPortOk=$isPortOk, isServerAddressOk=$isServerAddressOk"
}
