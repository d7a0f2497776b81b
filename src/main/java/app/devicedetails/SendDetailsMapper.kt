package app.devicedetails

class SendDetailsMapper(
    private val sender: DeviceDetailsSender,
) :
    (DeviceDetails) -> cq.l_2<Any> {

    /**
     * switchMap drops an earlier submit when a new connection arrives and resubmits on the new
     * gateway.
     */
    override fun invoke(details: DeviceDetails): cq.l_2<Any> = sender.deviceInfoLazy.value.connections().switchMap { gateway ->

        gateway.shipping.submit(DeviceDetails.mapper.map(details))
    }
}
