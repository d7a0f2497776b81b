/*
 * Builds a log line for a current-channel update, holding the flag for whether an emergency is
 * still deferred.
 */
package app.emergency5

internal class DeferredEmergencyLog(private val stillDeferred: Boolean) : Function0<String> {
    override fun invoke(): String = StringBuilder("onCurrentChannelUpdate stillDeferredEmergency=")
        .append(stillDeferred)
        .toString()
}
