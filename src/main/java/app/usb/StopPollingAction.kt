package app.usb

/**
 * Wraps the owner's stopPolling so it can be passed where a plain action is expected.
 */
class StopPollingAction(
    val owner: UsbPttDevice,
) : () -> Unit {
    override fun invoke() {
        owner.apply {
            callback.stopPolling()
        }
    }
}
