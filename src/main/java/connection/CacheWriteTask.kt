package connection

import io.sentry.cache.c_2
import io.sentry.cache.j_2
import io.sentry.x_2

import kotlin.jvm.internal.Ref

/**
 * Runnable whose behaviour depends on kind. Kind 0 passes the ConnectionInfo held in argument's
 * ObjectRef to the listener. Any other kind handles trace.json: a null argument takes one call and
 * a non-null one writes it. The casts throw ClassCastException if target or argument does not
 * match kind.
 */
class CacheWriteTask(val target: Any, val argument: Any?, val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as LocalConnection).listener.onStateChanged(
                (argument as Ref.ObjectRef<*>).element as ConnectionInfo
            )

            else -> {
                val observer = target as j_2
                val trace = argument as x_2?
                if (trace == null) {
                    c_2.a(observer.a, ".scope-cache", "trace.json")
                } else {
                    observer.g(trace, "trace.json")
                }
            }
        }
    }
}
