/*
 * Builds a debug line from the channel's emergency flag, the restarted flag it was given, the
 * owner's current restarted subject value and its timeout-restarted flag. All of these are read
 * when invoke runs.
 */
package app.emergency5

import app.model2.Channel2

internal class EmergencyStateLog(
    private val channel: Channel2,
    private val isRestarted: Boolean,
    private val owner: EmergencyManager2
) : Function0<String> {
    override fun invoke(): String {
        return StringBuilder("prepareEmergencyUiAndSendEmergency isEmergency=").append(channel.emergency).append(" restarted=").append(isRestarted).append(" restartedRx=").append(owner.observeRestarted().value).append(" pttTimeoutDef=").append(owner.isTimeoutRestarted()).toString()
    }
}
