package app.sensor.events

import unnamed.LogBuilder

class RecvMicLog(
    private val micOn: Boolean
) : Function0<Any?> {
    /**
     * Builds the log text only when invoked, so logging cost is paid lazily.
     */
    override fun invoke(): Any? {
        return LogBuilder.begin("onRecvMic ").append(micOn).toString()
    }
}
