/*
 * Builds a lazy log message naming the TLS protocol. A null protocol prints as "null".
 */
package com.norvivex.flex.app.main.view

class TlsProtocolLog(
    private val protocol: String?
) : () -> String {
    override fun invoke() = "checkTlsVersion protocol $protocol"
}
