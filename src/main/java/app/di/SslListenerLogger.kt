package app.di

import app.net.tls.SslListener
import unnamed.LogBuilder

/**
 * Logs SSL listener registration; the line uses the listener's toString.
 */
class SslListenerLogger(private val listener: SslListener) : () -> String {
    override fun invoke(): String =
        LogBuilder.create("registerSSLEventsListener ")
            .append(listener)
            .toString()
}
