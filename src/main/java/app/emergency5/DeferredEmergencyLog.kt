package app.emergency5

import unnamed.LogBuilder

/**
 * Deferred log message recording whether the emergency is still deferred.
 */
internal class DeferredEmergencyLog(private val stillDeferred: Boolean) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("onCurrentChannelUpdate stillDeferredEmergency=")
        .append(stillDeferred)
        .toString()
}
