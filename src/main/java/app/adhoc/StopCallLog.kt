/*
 * Builds the stopAdhocCall debug message with the given call id.
 */
package app.adhoc

class StopCallLog(
    private val callId: String,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("=>stopAdhocCall ")
            append(callId)
        }
    }
}
