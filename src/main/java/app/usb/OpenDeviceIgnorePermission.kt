/*
 * Supplies a constant log message for opening a device while ignoring permission.
 */
package app.usb

internal object OpenDeviceIgnorePermission : () -> String {
    override fun invoke(): String = "openDevice ignore permission"
}
