/*
 * Supplies a constant log message that names the read-and-notify step.
 */
package app.usb

internal object ReadAndNotifyMessageLog : () -> String {
    override fun invoke(): String = "readAndNotifyMessage"
}
