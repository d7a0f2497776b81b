package app.devicedetails

class CompleteSubscriberAction(
    private val subscriber: br.c_2<Long>,
) : (DeviceDetails) -> Unit {
    override fun invoke(details: DeviceDetails) {

        // Completes the ping subject whenever details arrive, and the details themselves are
        // ignored.
        subscriber.onComplete()
    }
}
