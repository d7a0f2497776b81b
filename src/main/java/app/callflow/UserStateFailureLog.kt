/*
 * Turns a user-state handler error into a log line through ThrowableFormatter.format, using a
 * builder that holds a fixed prefix.
 */
package app.callflow

class UserStateFailureLog(
    val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return com.google.android.material.internal.ThrowableFormatter.format(
            error,
            StringBuilder("HANDLER userStateObservable failed: "),
        )
    }
}
