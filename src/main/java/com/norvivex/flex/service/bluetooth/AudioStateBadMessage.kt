/*
 * Builds a log text for an unexpected audio state, pairing the state passed in with the manager's
 * mode and SCO flag read at invoke time.
 */
package com.norvivex.flex.service.bluetooth

class AudioStateBadMessage(
    private val state: Int, private val manager: BluetoothManager
) : () -> String {
    override fun invoke() = StringBuilder("onReceive AudioManager state bad state=")
        .append(state)
        .append(" try to reconnect SCO mode=")
        .append(manager.audioManager.mode)
        .append(" sco=").append(manager.isSCOConnected())
        .append('"').toString()
}
