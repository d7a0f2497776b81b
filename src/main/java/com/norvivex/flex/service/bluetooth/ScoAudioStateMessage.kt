/*
 * Formats a log line for an SCO audio state change with its integer state.
 */
package com.norvivex.flex.service.bluetooth

class ScoAudioStateMessage(private val state: Int) : () -> String {
    override fun invoke() = StringBuilder("onReceive ACTION_SCO_AUDIO_STATE_CHANGED state=")
        .append(state).toString()
}
