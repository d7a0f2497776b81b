/*
 * Builds the debug log text for unsubscribing from the given call id.
 */
package app.adhoc

class UnsubscribeAdhocLogger(private val callId: String) : () -> String {
    override fun invoke(): String = StringBuilder("unsubscribeAdhocCall ").append(callId).toString()
}
