/*
 * Builds, when invoked, a failure log message ending with the throwable's string form.
 */
package app.emergency3

internal class SendEmergencyFailureLog(
    private val cause: Throwable
) : Function0<String> {
    override fun invoke(): String {
        return "sendNewEmergency failed: " + cause
    }
}
