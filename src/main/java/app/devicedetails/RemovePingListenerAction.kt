/*
 * Detaches the collector's long-lived ping listener, undoing AddPingListenerAction.
 */
package app.devicedetails

import app.connectionquality.ConnectionQualityFeature

class RemovePingListenerAction(
    private val collector: DeviceDetailsCollector,
) : (ConnectionQualityFeature) -> Unit {
    override fun invoke(it: ConnectionQualityFeature) {

        it.deactivate(collector.pingListener)
    }
}
