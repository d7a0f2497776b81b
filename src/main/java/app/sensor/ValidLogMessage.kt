/*
 * Builds a login-time log text reporting the captured validity flag.
 */
package app.sensor

class ValidLogMessage(private val valid: Boolean) : () -> String {
    override fun invoke(): String {
        return "sensorCheckOnLogin valid=$valid"
    }
}
