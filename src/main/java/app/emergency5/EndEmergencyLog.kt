/*
 * Supplies a fixed log line that marks endEmergency being reached from cancel-previous handling.
 */
package app.emergency5

internal object EndEmergencyLog : Function0<String> {
    override fun invoke(): String = "=>onEmergencyCancelPrevious endEmergency()"
}
