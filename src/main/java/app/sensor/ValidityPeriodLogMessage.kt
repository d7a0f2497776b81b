/*
 * Builds a validity-period log text ending with the captured flag.
 */
package app.sensor

class ValidityPeriodLogMessage(private val valid: Boolean) : () -> String {
    override fun invoke(): String {
        return "sensorCheckRequiredOnValidityPeriod $valid"
    }
}
