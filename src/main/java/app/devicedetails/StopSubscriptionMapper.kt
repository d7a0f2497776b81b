/*
 * Runs when the trigger stream is subscribed and attaches the single-use listener through the
 * collector's feature helper.
 */
package app.devicedetails

import app.connectionquality.QualityListener
import io.reactivex.disposables.Disposable

class StopSubscriptionMapper(
    private val collector: DeviceDetailsCollector,
    private val listener: QualityListener,
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {

        collector.getPingBus().useFeature { feature ->

            feature.activate(listener)

            val monitor = feature.monitor

            // With no monitor nothing is forced, and the stream emits only once the feature
            // reports a latency by itself.
            if (monitor != null) {
                monitor.forceUpdate = true
                val udp = monitor.connectionManager.getUdpTransport()
                // A null transport is skipped; only forceUpdate is set.
                udp?.close()
            }
        }
    }
}
