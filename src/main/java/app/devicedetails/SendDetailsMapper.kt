/*
 * Submits the mapped details on every connection the sender emits; switchMap drops a pending
 * submission when a newer connection arrives.
 */
package app.devicedetails

import io.reactivex.Observable

class SendDetailsMapper(
    private val sender: DeviceDetailsSender,
) :
    (DeviceDetails) -> Observable<Any> {

    override fun invoke(details: DeviceDetails): Observable<Any> = sender.deviceInfoLazy.value.connections().switchMap { gateway ->

        gateway.shipping.submit(DeviceDetails.mapper.map(details))
    }
}
