/*
 * Formats a log text for ending an emergency with the move flag it was given.
 */
package app.emergency5

internal class EndMoveMessage(private val move: Boolean) : () -> String {
    override fun invoke(): String = "endEmergency move=$move"
}
