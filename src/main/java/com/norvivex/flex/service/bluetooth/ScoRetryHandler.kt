/*
 * Retries SCO when audio is wanted but SCO is down; otherwise it only refreshes the notification.
 * The Boolean argument is ignored.
 */
package com.norvivex.flex.service.bluetooth

import android.media.AudioManager

class ScoRetryHandler(private val manager: BluetoothManager) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // Each retry toggles the mode, so repeated retries alternate, and any mode other than
        // MODE_IN_COMMUNICATION becomes MODE_IN_COMMUNICATION.
        if (manager.isStarted && !manager.isSCOConnected() && manager.isAudioConnected && manager.isAudioRequested) {
            // Switch to the other audio mode before trying SCO again
            manager.audioModeForBluetooth =
                if (manager.audioModeForBluetooth == AudioManager.MODE_IN_COMMUNICATION) AudioManager.MODE_IN_CALL else AudioManager.MODE_IN_COMMUNICATION
            manager.reconnectBtSco()
        } else {
            manager.notificationUpdate()
        }
    }
}
