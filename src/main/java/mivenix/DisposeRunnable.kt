package mivenix

import app.di.AppContext
import gq.a_2

/**
 * Unregisters the listener on dispose; the subscribed flag stops it being unregistered twice.
 */
class DisposeRunnable(private val monitor: DefaultRegistry) : a_2 {
    override fun run() {
        if (monitor.subscribed) {
            AppContext.unregisterObserver(monitor.listener)
            monitor.subscribed = false
        }
    }
}
