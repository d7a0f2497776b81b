/*
 * Turns a notification handler error into a log line by passing it to ThrowableFormatter.format
 * together with a builder that holds a fixed prefix.
 */
package app.callflow

class NotificationFailureLog(
    val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return com.google.android.material.internal.ThrowableFormatter.format(
            error,
            StringBuilder("HANDLER notificationObservable failed: "),
        )
    }
}
