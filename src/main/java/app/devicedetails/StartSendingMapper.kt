package app.devicedetails

class StartSendingMapper(
    private val sender: DeviceDetailsSender,
) :
    (DeviceDetails) -> cq.l_2<Any> {

    /**
     * Only the first connections emission is used; later reconnects do not resubmit these details.
     */
    override fun invoke(details: DeviceDetails): cq.l_2<Any> = sender.deviceInfoLazy.value.connections().take(1).map {
        it.shipping
    }.switchMap {
        it.submit(DeviceDetails.mapper.map(details))
    }
}
