package com.norvivex.flex.service.bluetooth.ble.magenta

/**
 * Prints the callback's btState.stateName() when the message is built, so it shows whatever state is
 * current then.
 */
class OnConnectionStateChangeStatus(private val status: Int, private val newState: Int, private val callback: EmeritGattCallback) : () -> String {

    override fun invoke() : String {
        return "onConnectionStateChange status=$status newState=$newState prevState=${callback.btState.stateName()}"
    }

}
