/*
 * Supplies the fixed string "createNotification Emergency" as a no-argument message function.
 */
package app.emergency6

internal object CreateNotificationEmergencyMessage : () -> String {
    override fun invoke(): String = "createNotification Emergency"
}
