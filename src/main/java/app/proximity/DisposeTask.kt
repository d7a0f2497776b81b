package app.proximity

import app.analytics.debug
import app.di.StopFinallyLog
import io.reactivex.functions.Action
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

class DisposeTask(val target: Any, val selector: Int): Action {
    // The pipeline of the scan this task ends; a later scan has disposed it and runs on.
    internal var scanSubscription: Disposable? = null

    override fun run() {
        when (selector) {
            0 -> {
                // Selector 0 releases the connection only if it is still live, so a repeated run
                // does nothing.
                target as ProximityScanner
                debug(FinishScanLog)
                if (scanSubscription != null && !scanSubscription!!.isDisposed) {
                    scanSubscription?.dispose()
                    // Updates stop and the listener is cleared before disconnecting, so no
                    // callbacks arrive during teardown.
                    target.proximityManager.stopScanning()
                    target.proximityManager.setIBeaconListener(null)
                    target.proximityManager.disconnect()
                }
            }
            else -> {
                // Any selector other than 0 logs and clears the target CompositeDisposable.
                debug(StopFinallyLog)
                (target as CompositeDisposable).clear()
            }
        }
    }
}
