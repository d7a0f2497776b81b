/*
 * Unlike SendDetailsMapper, it takes only the first connection, so the details are submitted once
 * rather than again on each later connection.
 */
package app.devicedetails

import io.reactivex.Observable

class StartSendingMapper(
    private val sender: DeviceDetailsSender,
) :
    (DeviceDetails) -> Observable<Any> {

    override fun invoke(details: DeviceDetails): Observable<Any> = sender.deviceInfoLazy.value.connections().take(1).map {
        it.shipping
    }.switchMap {
        it.submit(DeviceDetails.mapper.map(details))
    }
}
