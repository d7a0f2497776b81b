/*
 * Builds the stopCallOnEmergency log text; a null started prints as null.
 */
package app.di

internal class EmergencyStopLogger(private val started: Boolean?) : () -> String {
    override fun invoke(): String {
        return "stopCallOnEmergency started=$started"
    }
}
