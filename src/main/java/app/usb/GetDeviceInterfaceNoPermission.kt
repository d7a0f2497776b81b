/*
 * Supplies a constant log message reporting an interface lookup without permission.
 */
package app.usb

object GetDeviceInterfaceNoPermission : () -> String {
    override fun invoke(): String = "getDeviceInterface has no permission"
}
