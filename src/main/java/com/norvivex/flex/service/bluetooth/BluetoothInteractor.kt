/*
 * Declares a Bluetooth control contract with start and stop, queries for enabled, connection and
 * audio status, audio mode switches, reconnect calls, and a state stream.
 */
package com.norvivex.flex.service.bluetooth

import io.reactivex.Observable

interface BluetoothInteractor {

    enum class BtState {
        DISABLED,
        CONNECTING,
        CONNECTED,
        AUDIO
    }

    fun start()
    fun stop()
    fun isEnabled(): Boolean

    fun isGattConnected(): Boolean
    fun isPttConnected(): Boolean

    fun isAudioOn(): Boolean
    fun switchAudioOn()
    fun switchAudioOff()
    fun switchModeAuto()
    /**
     * Callers subscribe to this RxJava Observable for BtState values instead of polling.
     */
    fun currentState(): Observable<BtState>
    fun reconnectBtInCom()
    fun reconnectBtSco()
}
