/*
 * Puts a previous and a current state code into one log line; for example, 1 and 2 give
 * "statePrevious=1 state=2".
 */
package com.norvivex.flex.service.bluetooth

class AudioStateUpdatedMessage(
    private val statePrevious: Int, private val state: Int
) : () -> String {
    override fun invoke() = StringBuilder("onReceive ACTION_SCO_AUDIO_STATE_UPDATED ")
        .append("statePrevious=").append(statePrevious)
        .append(" state=").append(state).toString()
}
