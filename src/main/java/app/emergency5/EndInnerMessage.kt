/*
 * Formats a log text for the inner end step with the move flag it was given.
 */
package app.emergency5

internal class EndInnerMessage(private val move: Boolean) : () -> String {
    override fun invoke(): String = "endEmergencyInner move=$move"
}
