/*
 * Lazily builds a log line holding the dynamic-channel-ready flag captured at construction,
 * printed as true or false.
 */
package app.call2

class InitiateOutgoingCallLogMessage(private val dynamicChannelReady: Boolean) : () -> String {
    override fun invoke(): String {
        return StringBuilder("initiateOutgoingCall dynamicChannelReadySubject=").append(dynamicChannelReady)
            .toString()
    }
}
