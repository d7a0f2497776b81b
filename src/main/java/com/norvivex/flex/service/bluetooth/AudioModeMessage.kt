/*
 * Logs the manager's audio mode and SCO flag, both read at invoke time, not at construction.
 */
package com.norvivex.flex.service.bluetooth

class AudioModeMessage(private val manager: BluetoothManager) : () -> String {
    override fun invoke() = StringBuilder("onReceive AudioManager mode=")
        .append(manager.audioManager.mode)
        .append(" sco=").append(manager.isSCOConnected()).toString()
}
