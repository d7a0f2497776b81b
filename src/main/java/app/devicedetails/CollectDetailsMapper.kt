/*
 * Ignores the incoming number and returns a fresh details snapshot built by the collector at the
 * moment of the call.
 */
package app.devicedetails

class CollectDetailsMapper(
    private val collector: DeviceDetailsCollector,
) : (Long) -> DeviceDetails {
    override fun invoke(it: Long): DeviceDetails {
        return collector.collectDetails()
    }
}
