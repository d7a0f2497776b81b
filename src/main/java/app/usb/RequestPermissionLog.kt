/*
 * Supplies a constant log message that names the permission request step.
 */
package app.usb

object RequestPermissionLog : () -> String {
    override fun invoke(): String = "requestPermission"
}
