/*
 * Supplies a constant log message for an enumeration that ignores permission.
 */
package app.usb

object EnumerateDeviceIgnorePermission : () -> String {
    override fun invoke(): String = "enumerateDevice ignore permission"
}
