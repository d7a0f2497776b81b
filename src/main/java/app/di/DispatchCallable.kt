/*
 * Runs one of three deferred jobs on an untyped payload, chosen by kind: starting a connection,
 * refreshing a cached hostname, or sizing a cached envelope item. The payload must match its kind,
 * or the cast throws ClassCastException.
 */
package app.di

import app.analytics.AutoTagLogger
import app.connection2.ConnectionConfig
import io.sentry.HostnameCache
import io.sentry.SentryEnvelopeItem
import java.util.concurrent.Callable

// kind selects which of the deferred tasks runs on the payload
class DispatchCallable(private val payload: Any, private val kind: Int) : Callable<Any?> {
    @Throws(Exception::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val config = payload as ConnectionConfig
                AutoTagLogger.debug(ConnectStartedMessage)
                // Requires AppComponentHolder.component to be set, and returns the request's
                // result.
                AppComponentHolder.component!!.submitRequest(config)
            }
            1 -> {
                val resolver = payload as HostnameCache
                try {
                    resolver.hostname = resolver.getLocalhost.call().canonicalHostName
                    resolver.expirationTimestamp = System.currentTimeMillis() + resolver.cacheDuration
                } finally {
                    // Cleared in finally so that a failed lookup does not block later refreshes.
                    resolver.updateRunning.set(false)
                }
                null
            }
            else -> {
                val holder = payload as SentryEnvelopeItem.CachedItem
                // Any kind other than 0 or 1 ends here and returns the byte count.
                holder.bytes.size
            }
        }
    }
}
