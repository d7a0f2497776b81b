/*
 * Supplies the fixed log text for an ignored emergency throw.
 */
package app.emergency5

internal object ThrowEmergencyIgnoreLogger : () -> String {
    override fun invoke(): String {
        return "<=throwEmergency ignore"
    }
}
