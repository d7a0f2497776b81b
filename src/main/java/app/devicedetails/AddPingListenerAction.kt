/*
 * Attaches the collector's long-lived ping listener to a quality feature, so later latency updates
 * refresh the collector's lastPing.
 */
package app.devicedetails

import app.connectionquality.ConnectionQualityFeature

class AddPingListenerAction(
    private val collector: DeviceDetailsCollector,
) : (ConnectionQualityFeature) -> Unit {
    override fun invoke(it: ConnectionQualityFeature) {
        it.activate(collector.pingListener)
    }
}
