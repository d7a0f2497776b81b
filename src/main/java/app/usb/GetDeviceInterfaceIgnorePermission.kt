/*
 * Supplies a constant log message for an interface lookup that ignores permission.
 */
package app.usb

object GetDeviceInterfaceIgnorePermission : () -> String {
    override fun invoke(): String = "getDeviceInterface ignore permission"
}
