/*
 * Builds, only when invoked, a log line reporting the held muxer state.
 */
package app.intent2

import app.call6.CameraEvent

class MuxerStateLogger(private val state: CameraEvent) : () -> String {

    override fun invoke(): String {
        return "updateUi muxerState=$state"
    }
}
