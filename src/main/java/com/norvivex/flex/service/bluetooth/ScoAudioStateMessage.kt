package com.norvivex.flex.service.bluetooth

import unnamed.LogBuilder

/**
 * Logs the raw SCO audio state integer from the broadcast.
 */
class ScoAudioStateMessage(private val state: Int) : () -> String {
    override fun invoke() = LogBuilder.create("onReceive ACTION_SCO_AUDIO_STATE_CHANGED state=")
        .append(state).toString()
}
