/*
 * Builds a switchToPhone log line with both flags passed in and the manager's enabled, auto-mode,
 * audio-requested and audio-connected state, plus bluetoothDeviceAudio. The manager's values are
 * read when invoked, not when constructed.
 */
package com.norvivex.flex.service.bluetooth

private class SwitchToPhoneMessage(private val toPhone: Boolean, private val manager: BluetoothManager, private val isChangedConnectionState: Boolean) :
    () -> String {
    override fun invoke() =
        "=>switchToPhone toPhone=$toPhone isEnabled=${manager.isEnabled()} ${manager.bluetoothDeviceAudio} isModeAuto=${manager.isModeAuto} isAudioRequested=${manager.isAudioRequested} isChangedConnectionState=${isChangedConnectionState} isAudioConnected=${manager.isAudioConnected}"
}
