/*
 * Builds log text for a failed emergency from a fixed prefix and the held error.
 */
package app.emergency2

internal class EmergencyFailureLog(
    private val error: Throwable
) : () -> Any? {
    override fun invoke(): Any? = com.google.android.material.internal.ThrowableFormatter.format(error, StringBuilder("EMERGENCY failed: "))
}
