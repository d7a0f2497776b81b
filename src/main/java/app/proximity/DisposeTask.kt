package app.proximity

import app.analytics.debug
import app.di.StopFinallyLog
import io.reactivex.functions.Action
import io.reactivex.disposables.CompositeDisposable

class DisposeTask(val target: Any, val selector: Int): Action {
    override fun run() {
        when (selector) {
            0 -> {
                // Selector 0 releases the connection only if it is still live, so a repeated run
                // does nothing.
                target as CallResultEvent
                debug(ConfigListener)
                if (target.connectionDisposable != null && !target.connectionDisposable!!.isDisposed) {
                    target.connectionDisposable?.dispose()
                    // Updates stop and the listener is cleared before disconnecting, so no
                    // callbacks arrive during teardown.
                    target.client().stopUpdates()
                    target.client().setListener(null)
                    target.client().disconnect()
                }
            }
            else -> {
                // Any selector other than 0 logs and calls d on the target.
                debug(StopFinallyLog)
                (target as CompositeDisposable).clear()
            }
        }
    }
}
