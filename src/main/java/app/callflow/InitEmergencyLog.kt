/*
 * Builds a log line showing the emergency flag when invoked, and prints "null" when the flag is
 * absent.
 */
package app.callflow

class InitEmergencyLog(
    val emergency: Boolean?
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("init emergency=").append(emergency).toString()
    }
}
