/*
 * Returns the constant name showWarningNotification each time it is invoked.
 */
package app.location2

object WarningNotificationName : () -> String {
    override fun invoke(): String = "showWarningNotification"
}
