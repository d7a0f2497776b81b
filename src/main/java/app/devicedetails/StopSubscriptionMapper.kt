package app.devicedetails

import app.connectionquality.QualityListener

class StopSubscriptionMapper(
    private val collector: DeviceDetailsCollector,
    private val listener: QualityListener,
) : (fq.b_2) -> Unit {

    override fun invoke(disposable: fq.b_2) {

        // Activates the listener, then forces a monitor update and closes the UDP transport, so a
        // fresh measurement follows.
        collector.getPingBus().useFeature { feature ->

            feature.activate(listener)

            val monitor = feature.monitor

            if (monitor != null) {
                monitor.forceUpdate = true
                val udp = monitor.getConnectionManager().getUdpTransport()
                udp?.close()
            }
        }
    }
}
