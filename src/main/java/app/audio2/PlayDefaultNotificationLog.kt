/*
 * Supplies a constant message string as a deferred log line.
 */
package app.audio2

internal object PlayDefaultNotificationLog : () -> String {
    override fun invoke(): String = "playDefaultNotification play"
}
