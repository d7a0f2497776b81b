/*
 * Builds a log message naming the SSL listener being registered, using that listener's toString.
 */
package app.di

import app.net.tls.SslListener

class SslListenerLogger(private val listener: SslListener) : () -> String {
    override fun invoke(): String =
        StringBuilder("registerSSLEventsListener ")
            .append(listener)
            .toString()
}
