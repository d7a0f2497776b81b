/*
 * Builds a log text from the two flags passed in and from the manager's deferred type.
 */
package app.emergency5

internal class CallEmergencyLogMessage(
    private val enabled: Boolean,
    private val restarted: Boolean,
    private val manager: EmergencyManager2
) : () -> String {
    /**
     * The deferred value is read from typeHolder when the text is built, not when this object is
     * created.
     */
    override fun invoke(): String =
        "callEmergency enabled=$enabled, restarted=$restarted, deferred=${manager.typeHolder.load()}"
}
