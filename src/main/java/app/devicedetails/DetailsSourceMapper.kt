package app.devicedetails

import io.reactivex.rxjava3.core.Observable

private class DetailsSourceMapper(private val sender: DeviceDetailsSender) : (Long) -> Observable<Any> {
    /**
     * The tick value is ignored; each tick starts a fresh collection.
     */
    override fun invoke(tick: Long): Observable<Any> {
        val deviceDetailsCollector = sender.deviceInfo
        return deviceDetailsCollector.collectDetails()
    }
}
