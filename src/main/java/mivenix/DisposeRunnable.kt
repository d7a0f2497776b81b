/*
 * Unregisters the registry's listener and clears its subscribed flag, or does nothing when the
 * registry is not subscribed.
 */
package mivenix

import app.di.AppComponentHolder
import io.reactivex.functions.Action

class DisposeRunnable(private val monitor: DefaultRegistry) : Action {
    override fun run() {
        if (monitor.subscribed) {
            AppComponentHolder.unregisterObserver(monitor.listener)
            monitor.subscribed = false
        }
    }
}
