package app.usb

/**
 * Presses PTT for the second PTT key of the owner's device so it can be passed where a plain action is expected.
 */
class StartPollingAction(
    val owner: UsbPttDevice,
) : () -> Unit {
    override fun invoke() {
        owner.apply {
            callback.onPttDown()
        }
    }
}
