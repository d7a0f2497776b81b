/*
 * Builds the log text for ending an emergency with its move flag.
 */
package app.emergency5

internal class EndEmergencyMoveLogger(private val move: Boolean) : () -> String {
    override fun invoke(): String {
        return "endEmergency move=$move"
    }

}
