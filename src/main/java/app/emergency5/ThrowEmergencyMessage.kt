/*
 * Formats a log text with the hardware and stop-if-started flags given at construction.
 */
package app.emergency5

internal class ThrowEmergencyMessage(
    private val isHw: Boolean,
    private val stopIfStarted: Boolean
) : () -> String {
    override fun invoke(): String =
        "=>throwEmergency isHW=$isHw stopIfStarted=$stopIfStarted"
}
