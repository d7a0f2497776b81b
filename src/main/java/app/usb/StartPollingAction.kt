package app.usb

/**
 * Wraps the owner's startPolling so it can be passed where a plain action is expected.
 */
class StartPollingAction(
    val owner: UsbPttDevice,
) : () -> Unit {
    override fun invoke() {
        owner.apply {
            callback.startPolling()
        }
    }
}
