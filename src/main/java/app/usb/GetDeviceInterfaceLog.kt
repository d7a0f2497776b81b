/*
 * Supplies a constant log message that names the interface lookup step.
 */
package app.usb

object GetDeviceInterfaceLog : () -> String {
    override fun invoke(): String = "getDeviceInterface"
}
