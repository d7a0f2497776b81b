package com.norvivex.flex.app.main.view

/**
 * Log text naming one TLS protocol the default SSL context offers.
 */
class TlsVersionLogLambda(private val protocol: String) : () -> String {
    override fun invoke(): String = "supported TLS protocol: $protocol"
}
