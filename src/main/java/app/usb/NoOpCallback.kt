package app.usb

/**
 *   No-op callback.
 */
internal object NoOpCallback : () -> Unit {
    /**
     * Invoking this does nothing; it stands in where a callback is required.
     */
    override fun invoke() { // no op
    }
}
