package connection

import io.sentry.Sentry
import io.sentry.SpanContext
import io.sentry.cache.PersistingScopeObserver

/**
 * Runnable whose behaviour depends on kind. Kind 0 passes the ConnectionInfo in argument to the
 * LocalConnection's observer. Any other kind handles trace.json: a null argument takes one call and
 * a non-null one writes it. The casts throw ClassCastException if target or argument does not
 * match kind.
 */
class CacheWriteTask(val target: Any, val argument: Any?, val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as LocalConnection).observer.onStateChanged(
                argument as ConnectionInfo
            )

            else -> {
                val observer = target as PersistingScopeObserver
                val trace = argument as SpanContext?
                Sentry.configureScope { observer.setTrace(trace, it) }
            }
        }
    }
}
