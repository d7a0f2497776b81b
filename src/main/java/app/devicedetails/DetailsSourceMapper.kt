/*
 * Ignores the tick and returns freshly collected details from the sender's collector, one snapshot
 * for each emission.
 */
package app.devicedetails


private class DetailsSourceMapper(private val sender: DeviceDetailsSender) : (Long) -> DeviceDetails {
    override fun invoke(tick: Long): DeviceDetails {
        val deviceDetailsCollector = sender.deviceInfo
        return deviceDetailsCollector.collectDetails()
    }
}
