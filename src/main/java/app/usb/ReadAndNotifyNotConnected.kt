/*
 * Supplies the constant message logged when the read loop finds the owner disconnected.
 */
package app.usb

internal object ReadAndNotifyNotConnected : () -> String {
    override fun invoke(): String = "readAndNotifyMessage not connected"
}
