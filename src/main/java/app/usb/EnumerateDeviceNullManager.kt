/*
 * Supplies a constant log message reporting a null USB manager during enumeration.
 */
package app.usb

object EnumerateDeviceNullManager : () -> String {
    override fun invoke(): String = "enumerateDevice null usbManager"
}
