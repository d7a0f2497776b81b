package app.adhoc

import unnamed.LogBuilder

/**
 * Lazy log message producer for unsubscribing, built only when the logger invokes it.
 */
class UnsubscribeAdhocLogger(private val callId: String) : () -> String {
    override fun invoke(): String = LogBuilder.begin("unsubscribeAdhocCall ").append(callId).toString()
}
