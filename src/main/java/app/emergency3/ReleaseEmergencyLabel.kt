/*
 * Supplies a fixed log label as a no-argument function returning a constant string.
 */
package app.emergency3

internal object ReleaseEmergencyLabel : Function0<String> {
    override fun invoke(): String {
        return "releaseEmergency"
    }
}
