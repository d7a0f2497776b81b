/*
 * Supplies a constant log message reporting enumeration with a null context.
 */
package app.usb

object EnumerateDeviceNullContext : () -> String {
    override fun invoke(): String = "enumerateDevice null context"
}
