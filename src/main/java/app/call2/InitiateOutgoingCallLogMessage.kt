package app.call2

import unnamed.LogBuilder

/**
 * Captures the readiness flag at construction, so later changes are not reflected.
 */
class InitiateOutgoingCallLogMessage(private val dynamicChannelReady: Boolean) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("initiateOutgoingCall dynamicChannelReadySubject=").append(dynamicChannelReady)
            .toString()
    }
}
