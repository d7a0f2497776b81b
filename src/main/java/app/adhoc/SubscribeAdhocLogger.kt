/*
 * Builds the debug log text for subscribing to the given call id.
 */
package app.adhoc

class SubscribeAdhocLogger(private val callId: String) : () -> String {
    override fun invoke(): String = StringBuilder("subscribeOnAdhocCall ").append(callId).toString()
}
