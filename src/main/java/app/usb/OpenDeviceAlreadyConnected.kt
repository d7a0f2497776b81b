/*
 * Supplies a constant log message for opening a device that is already connected.
 */
package app.usb

internal object OpenDeviceAlreadyConnected : () -> String {
    override fun invoke(): String = "openDevice already connected this usb device"
}
