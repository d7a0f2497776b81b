/*
 * Builds a log line such as "onRecvMic true" when invoked.
 */
package app.sensor.events

class RecvMicLog(
    private val micOn: Boolean
) : Function0<Any?> {
    override fun invoke(): Any? {
        return StringBuilder("onRecvMic ").append(micOn).toString()
    }
}
