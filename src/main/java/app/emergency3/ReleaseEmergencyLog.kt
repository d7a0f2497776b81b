/*
 * Singleton function object that supplies a fixed log message string when invoked.
 */
package app.emergency3

object ReleaseEmergencyLog : () -> String {
    override fun invoke(): String = "releaseEmergency"
}
