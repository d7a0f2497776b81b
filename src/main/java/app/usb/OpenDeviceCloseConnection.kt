/*
 * Supplies a constant log message for closing the connection while opening a device.
 */
package app.usb

internal object OpenDeviceCloseConnection : () -> String {
    override fun invoke(): String = "openDevice close connection"
}
