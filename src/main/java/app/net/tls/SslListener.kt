package app.net.tls

/**
 * A listener registered for the TLS link's SSL events ("registerSSLEventsListener", logged by
 * app.di.SslListenerLogger). Its callers only hand it on and log it, so it declares no members.
 */
interface SslListener
